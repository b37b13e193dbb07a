package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The restart scope that Composer.endRestartGroup hands back (also named RestartScope): the code
 * sets block, which the real scope calls, with the wrapped composer, to compose the group again.
 */
public final class RecomposeScope implements ScopeUpdateScope {
    public final ScopeUpdateScope real;
    public Function2 block;

    public RecomposeScope(ScopeUpdateScope real) {
        this.real = real;
        real.updateScope((composer, changed) -> {
            if (block != null) {
                block.invoke(Composer.of(composer), changed);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void updateScope(Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit> block) {
        real.updateScope(block);
    }
}
