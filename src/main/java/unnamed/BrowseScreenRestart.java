/*
 * Captures the arguments of one BrowseScreen call, including its back and guide callbacks and
 * content slot, so Compose can replay the frame when its scope is invalidated.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;

/** Restarts the guide's browse frame (AppUtils.BrowseScreen) with the arguments it was called with. */
public final class BrowseScreenRestart implements BiFunction {
    public final DataRepository data;
    public final BrowseLayout screen;
    public final Callback onBack;
    public final Callback onGuide;
    public final ComposableLambda content;
    public final int changed;

    public BrowseScreenRestart(DataRepository data, BrowseLayout screen, Callback onBack, Callback onGuide, ComposableLambda content, int changed) {
        this.data = data;
        this.screen = screen;
        this.onBack = onBack;
        this.onGuide = onGuide;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 1 forces the replay to run; updateChangedFlags readies the saved per-argument bits
        // for a restart.
        AppUtils.BrowseScreen(data, screen, onBack, onGuide, content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
