/*
 * Stores the arguments of one LiveChannelList call so it can be run again; kind is kept but not
 * read when invoke runs.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** The channel list screen's composables, selected by kind. Only kind 0 is built: it restarts the screen (AppUtils.LiveChannelList). */
public final class LiveChannelListRestart implements BiFunction {
    public final StopListRepository stopList;
    public final ChannelTab tab;
    public final BrowseLayout screen;
    public final SettingsActions actions;
    public final int changed;
    public final byte kind;

    public LiveChannelListRestart(StopListRepository stopList, ChannelTab tab, BrowseLayout screen, SettingsActions actions, int changed, byte kind) {
        this.stopList = stopList;
        this.tab = tab;
        this.screen = screen;
        this.actions = actions;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument passed in is ignored in favour of this.changed, the mask from the
        // original call, with its lowest bit set so the rerun isn't skipped.
        AppUtils.LiveChannelList(stopList, tab, screen, actions, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
