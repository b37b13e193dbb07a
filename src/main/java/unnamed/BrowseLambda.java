/*
 * Captures every argument of one BrowseContent call, so Compose can run it again when its scope is
 * invalidated. Items come as an ArrayList and the content slot as a ComposableLambda.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import java.util.ArrayList;

import kotlin.Unit;

/** Restarts AppUtils.BrowseContent (kind 1) with the arguments it was called with. */
public final class BrowseLambda implements BiFunction {
    public final BrowseLayout screen;
    public final ArrayList items;
    public final BrowseSection section;
    public final Analytics analytics;
    public final Callback callback;
    public final ComposableLambda content;
    public final int changed;
    public final byte kind;

    public BrowseLambda(BrowseLayout screen, ArrayList items, BrowseSection section, Analytics analytics, Callback callback, ComposableLambda content, int changed, byte kind) {
        this.screen = screen;
        this.items = items;
        this.section = section;
        this.analytics = analytics;
        this.callback = callback;
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Replays the call with the saved changed mask. Bit 1 is set so the restart is not
        // skipped, and updateChangedFlags adjusts the per-argument bits for a restarted call.
        AppUtils.BrowseContent(screen, items, section, analytics, callback, content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
