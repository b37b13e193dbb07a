/*
 * Captures one call of a themed surface so that Compose can recompose it. The content flag, fixed
 * by which public constructor built the object, chooses ThemedSurfaceContent or ThemedSurface.
 * Both are called with the same argument order and the same forced flags.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

/** Restarts AppUtils.ThemedSurface or (made with the modifier first) ThemedSurfaceContent. */
public final class ThemedLambda implements BiFunction {
    public final boolean content;
    public final Callback onClick;
    public final Modifier modifier;
    public final boolean isHighlighted;
    public final ThemeHolder theme;
    public final SurfaceShape shape;
    public final ComposableLambda block;
    public final int changed;

    public ThemedLambda(Callback onClick, Modifier modifier, boolean isHighlighted, ThemeHolder theme, SurfaceShape shape, ComposableLambda block, int changed) {
        this(false, onClick, modifier, isHighlighted, theme, shape, block, changed);
    }

    /**
     * This overload differs from the first only in order: modifier comes before onClick and shape
     * before theme. Swapping both pairs at a call site picks the other composable, while swapping
     * just one pair does not compile.
     */
    public ThemedLambda(Modifier modifier, Callback onClick, boolean isHighlighted, SurfaceShape shape, ThemeHolder theme, ComposableLambda block, int changed) {
        this(true, onClick, modifier, isHighlighted, theme, shape, block, changed);
    }

    private ThemedLambda(boolean content, Callback onClick, Modifier modifier, boolean isHighlighted, ThemeHolder theme, SurfaceShape shape, ComposableLambda block, int changed) {
        this.content = content;
        this.onClick = onClick;
        this.modifier = modifier;
        this.isHighlighted = isHighlighted;
        this.theme = theme;
        this.shape = shape;
        this.block = block;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Setting bit 0 forces recomposition instead of a skip.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        if (content) {
            AppUtils.ThemedSurfaceContent(flags, block, onClick, (Composer) composer, theme, modifier, shape, isHighlighted);
        } else {
            AppUtils.ThemedSurface(flags, block, onClick, (Composer) composer, theme, modifier, shape, isHighlighted);
        }
        return Unit.INSTANCE;
    }
}
