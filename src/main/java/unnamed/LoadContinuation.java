/*
 * Resumption frame for Loader.load that holds its dispatcher, scope, content, progress, theme and
 * palette; on resume it stores the result, sets the label's top bit and calls Loader.load again
 * with this frame.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class LoadContinuation extends BaseContinuation {
    public Dispatcher dispatcher;
    public ScopeHolder scope;
    public Function2 content;
    public float progress;
    public Object result;
    public int label;
    public ThemeSource theme;
    public PaletteHolder palette;

    public LoadContinuation(final Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Loader.load(null, 0L, null, this);
    }
}
