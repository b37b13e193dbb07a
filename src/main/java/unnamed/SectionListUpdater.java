/*
 * Captures every argument of a dashboard list call so the list can be composed again with the same
 * values when its recompose scope restarts. invoke casts the incoming composer and replays the
 * call in DashboardList's parameter order. The first mask gets its low bit set, and both masks
 * pass through updateChangedFlags.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts the dashboard's list (AppUtils.DashboardList) with the arguments it was called with; both masks are kept. */
public final class SectionListUpdater implements BiFunction {
    public final SectionState state;
    public final BrowseViewModel viewModel;
    public final DataRepository repo;
    public final LazyListState scrollState;
    public final float peekHeight;
    public final SettingsActions actions;
    public final boolean showEpg;
    public final boolean showPromo;
    public final boolean urgent;
    public final boolean showStatus;
    public final ErrorSection errorSection;
    public final PlayerMode mode;
    public final int changed;
    public final int changed1;

    /**
     * The two masks come last, after the arguments, in the same order invoke hands them back.
     */
    public SectionListUpdater(SectionState state, BrowseViewModel viewModel, DataRepository repo, LazyListState scrollState, float peekHeight, SettingsActions actions, boolean showEpg, boolean showPromo, boolean urgent, boolean showStatus, ErrorSection errorSection, PlayerMode mode, int changed, int changed1) {
        this.state = state;
        this.viewModel = viewModel;
        this.repo = repo;
        this.scrollState = scrollState;
        this.peekHeight = peekHeight;
        this.actions = actions;
        this.showEpg = showEpg;
        this.showPromo = showPromo;
        this.urgent = urgent;
        this.showStatus = showStatus;
        this.errorSection = errorSection;
        this.mode = mode;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // this.changed is required because invoke's parameter named changed shadows the field. The
        // stored mask, not the one passed in, is what gets replayed.
        AppUtils.DashboardList(state, viewModel, repo, scrollState, peekHeight, actions, showEpg, showPromo, urgent, showStatus, errorSection, mode, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
