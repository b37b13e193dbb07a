/*
 * Holds every value the browse body reads and serves two calls: the three-argument invoke builds a
 * box with the frame's modifier and this object as its content, and the two-argument invoke
 * composes what goes inside. The body returns early at the first screen that applies, so each pass
 * draws only one of these: an opened item, the guide or search page, the live channel list or the
 * dashboard. Changes reach it only through the State objects it reads.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The browse screen's body (AppUtils.BrowseDashboard's content, given the frame's modifier): a title's
 * or channel's detail page while one is open; in Live TV with a guide, the channel list with its
 * guide; else the home dashboard's list, the player peeking above it while one plays, under the
 * licence badge (its status text, in the error colour when urgent) and an offline line while the
 * session reports no connection.
 */
public final class LicenseContentLambda implements Function3, Function2 {
    public final boolean showLiveEpg;
    public final StopListRepository stopList;
    public final ChannelTab item;
    public final BrowseLayout screen;
    public final SettingsActions actions;
    public final BrowseViewModel viewModel;
    public final DataRepository repo;
    public final LazyListState scrollState;
    public final float peekHeight;
    public final boolean showPromo;
    public final LicenseSection licenseSection;
    public final MutableState watchWhileResume;
    public final State state;
    public final String displayStatus;
    public final boolean urgent;
    public final ReadySection readySection;
    public final LicenseState license;
    public final String status;
    public final State connected;
    public final MutableState errorState;
    public final State heroLift;
    public final State playerState;

    public LicenseContentLambda(boolean showLiveEpg, StopListRepository stopList, ChannelTab item, BrowseLayout screen, SettingsActions actions, BrowseViewModel viewModel, DataRepository repo, LazyListState scrollState, float peekHeight, boolean showPromo, LicenseSection licenseSection,
            MutableState watchWhileResume, State state, String displayStatus, boolean urgent, ReadySection readySection, LicenseState license, String status, State connected, MutableState errorState, State heroLift, State playerState) {
        this.showLiveEpg = showLiveEpg;
        this.stopList = stopList;
        this.item = item;
        this.screen = screen;
        this.actions = actions;
        this.viewModel = viewModel;
        this.repo = repo;
        this.scrollState = scrollState;
        this.peekHeight = peekHeight;
        this.showPromo = showPromo;
        this.licenseSection = licenseSection;
        this.watchWhileResume = watchWhileResume;
        this.state = state;
        this.displayStatus = displayStatus;
        this.urgent = urgent;
        this.readySection = readySection;
        this.license = license;
        this.status = status;
        this.connected = connected;
        this.errorState = errorState;
        this.heroLift = heroLift;
        this.playerState = playerState;
    }

    /** The frame's slot: the body in a box with the frame's modifier. */
    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        // Masking changed with 14 keeps only the bits Compose holds for the first argument, which
        // is where box gets the modifier.
        Widgets.box((Modifier) modifier, this, (Composer) composer, ((Integer) changed) & 14);
        return Unit.INSTANCE;
    }

    /** The body inside the box. */
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        // A title's or channel's page opened (from a card or the guide list's row) comes first.
        MediaItem opened = DetailPage.opened(viewModel, c);
        if (opened != null) {
            // Closing nulls the view model's opened item, so on the next pass opened is null and
            // the checks below run again.
            DetailPage.page(repo, opened, () -> {
                viewModel.getOpenedItem().setValue(null);
                return Unit.INSTANCE;
            }, c);
            return Unit.INSTANCE;
        }
        // The guide and the search, opened from the section's or the list's header, come next.
        if (GuideComposables.page(repo, viewModel, c, 0) || HomeSearchPage.page(repo, viewModel, c, 0)) {
            return Unit.INSTANCE;
        }
        // Live TV with a guide replaces the whole dashboard, so the badge and offline line below
        // are not drawn there.
        if (showLiveEpg) {
            AppUtils.LiveChannelList(stopList, item, screen, actions, c, 0);
            return Unit.INSTANCE;
        }
        SectionState s = (SectionState) state.getValue();
        // The status panel: a failure once loaded, and "Loading your playlist…" while the playlist's
        // first load runs (the portal connecting: a status message and no failure).
        boolean connecting = s instanceof BrowseState && ((BrowseState) s).getStatusMessage() != null && s.errorCode == null;
        // Otherwise a failure shows only once loading ends: loading true with errorMessage set
        // keeps the panel hidden.
        boolean showStatus = connecting || !s.loading && (s.errorCode != null || s.errorMessage != null);
        PlayerMode mode = playerState.getValue() != null ? PlayerMode.PEEK : PlayerMode.HIDDEN;
        // A licence in its trial: the dashboard's list holds the licence's section with the offer to keep the app after it.
        TrialUpsell.dashboard("trial".equals(status) ? licenseSection : null, () -> AppUtils.DashboardList(s, viewModel, repo, scrollState, peekHeight, actions, showLiveEpg, showPromo, urgent, showStatus, (ErrorSection) errorState.getValue(), mode, c, 0, 0), c, 0);
        if (displayStatus != null) {
            Modifier badge = LayoutSpecs.paddingEach(SemanticsModifiers.testTag(Modifier.Companion, "licence-badge"), 16.0F, 16.0F, 16.0F, 0.0F, 0);
            // urgent picks the error colour over the accent one; the same flag also goes to
            // DashboardList.
            ComponentsKt.Label(displayStatus, badge, urgent ? Palette.errorColor : Palette.accentColor, c, 0, 0);
        }
        // Boolean.FALSE.equals is false for null, so an unknown connection state adds nothing;
        // only a reported false shows the offline line.
        if (Boolean.FALSE.equals(connected.getValue())) {
            Modifier offline = LayoutSpecs.paddingEach(Modifier.Companion, 16.0F, 40.0F, 16.0F, 0.0F, 0);
            ComponentsKt.Label(StringResources.translate("Offline", null), offline, Palette.errorColor, c, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
