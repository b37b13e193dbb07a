/*
 * Captures every argument of one BrowseDashboard call, so Compose can run that call again when its
 * recompose scope is invalidated. invoke receives the composer and replays the call with the saved
 * arguments.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts the home dashboard (AppUtils.BrowseDashboard) with the arguments it was called with. */
public final class BrowseDashboardRestart implements BiFunction {
    public final DataRepository repo;
    public final LicenseState license;
    public final String status;
    public final Long expiryDate;
    public final BrowseLayout screen;
    public final SettingsActions actions;
    public final StopListRepository stopList;
    public final ChannelTab item;
    /**
     * The changed bitmask from the original call, kept for the replay.
     */
    public final int changed;

    public BrowseDashboardRestart(DataRepository repo, LicenseState license, String status, Long expiryDate, BrowseLayout screen, SettingsActions actions, StopListRepository stopList, ChannelTab item, int changed) {
        this.repo = repo;
        this.license = license;
        this.status = status;
        this.expiryDate = expiryDate;
        this.screen = screen;
        this.actions = actions;
        this.stopList = stopList;
        this.item = item;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Setting bit 1 of the saved mask forces the restarted call to run instead of being
        // skipped. updateChangedFlags then adjusts the per-argument bits for a restart, since the
        // saved arguments cannot be compared with a fresh caller's.
        AppUtils.BrowseDashboard(repo, license, status, expiryDate, screen, actions, stopList, item, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
