/*
 * Builds the app's root from two view models keyed by device id and the licence state flow. Root
 * reads ANDROID_ID once and creates or reuses the licence and trial view models under keys built
 * from it. It then collects the licence state and picks one branch per composition: the boot or
 * error screen, the paywall, the settings page or the browse screen. settingsOpen is remembered
 * locally, so it resets whenever Root leaves the composition. Browse builds one DataRepository per
 * graph and chooses a rail or tabs from the window's navigation type.
 */
package unnamed

import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenrivan.mobile.MobileApp

/**
 * The app's root for MainContent: the licence check at boot. While the check runs, ErrorMessage
 * without an error shows the wordmark and the boot screen ("Verifying license"); when it fails,
 * ErrorMessage with the failure's reference and diagnostic shows the startup-error screen, whose
 * Try again checks again. A refusal for a reason shows the paywall; behind a licence come the
 * browse screen and the settings page that it opens. The free trial's enrolment and offer run at boot beside it.
 */
object MainSurface {
    @JvmStatic
    @Composable
    fun Root(viewModel: MainViewModel) {
        val context = LocalContext.current
        // remember limits the lookup to the first composition, and orEmpty turns a null ANDROID_ID
        // into an empty string rather than failing.
        val deviceId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty() }
        // The factory runs only when the store has no view model for this key, so recompositions
        // and configuration changes get the same LicenseViewModel while deviceId is unchanged.
        val licence = viewModel(key = deviceId) {
            val graph = (context.applicationContext as MobileApp).graph
            LicenseViewModel(LicenseConfig.fromSettings(), deviceId, graph.catalogRepository)
        }
        // The free trial at boot, beside the licence check: its view model enrols and reads the offer.
        viewModel(key = "trial:$deviceId") {
            // The returned TrialViewModel is discarded: the call matters only for creating it
            // under its own key, so recomposition never builds a second one.
            val graph = (context.applicationContext as MobileApp).graph
            val client = graph.catalogRepository
            TrialViewModel(deviceId, TrialEnrollment(TrialServices(TrialApi(client, LicenseConfig.fromSettings()), TrialAnalytics(client, graph.baseUrl))), System::currentTimeMillis)
        }
        val state by licence.state.collectAsState()
        // Keyed on licence, the same Callback instance is reused while the view model stays the
        // same, so screens given retry don't see a new lambda on every recomposition.
        val retry = remember(licence) { Callback { licence.refreshNow() } }
        val reason = state.reason
        val configuration = LocalConfiguration.current
        val window = ParentalLockUi.computeWindowSizeClass(configuration.screenWidthDp, configuration.screenHeightDp, configuration.smallestScreenWidthDp)
        var settingsOpen by remember { mutableStateOf(false) }
        when {
            // checking takes precedence: while it is true the error argument is null even when
            // startupError is set, so the boot screen shows instead of a stale failure.
            state.checking || state.startupError != null -> AppUtils.ErrorMessage(if (state.checking) null else state.startupError, state.diagnostic, retry, Composer.of(currentComposer), 0)
            // Refused for a reason (expired, revoked, blocked): the paywall, which checks again.
            reason != null -> PaywallScreensKt.PaywallRoute(ProviderSettings((context.applicationContext as MobileApp).graph), deviceId, reason,
                ScreenSpec(window.navigation == NavigationType.BOTTOM_BAR), retry, AppDefaults.signInMode, Composer.of(currentComposer), 0)
            // Behind the licence: the settings page while open, the browse screen otherwise.
            settingsOpen -> {
                // Composed only in this branch, so system back closes the settings page and
                // returns to Browse while the page is open.
                BackHandler { settingsOpen = false }
                SettingsPage.Page((context.applicationContext as MobileApp).graph)
            }
            else -> Browse((context.applicationContext as MobileApp).graph, state, window.navigation == NavigationType.RAIL) { settingsOpen = true }
        }
        // Runs once the composition has been applied, before the first frame is drawn.
        SideEffect { viewModel.loading.value = false }
    }

    /**
     * The browse screen behind the licence: the dashboard of the licence held, with the graph's stop
     * list and the channel tab in use for Live TV's guide list.
     */
    @JvmStatic
    @Composable
    fun Browse(graph: AppComponents, licence: LicenseState?, rail: Boolean, openSettings: SettingsActions) {
        // Keyed on graph, the repository is rebuilt only when a different graph is passed in.
        val repo = remember(graph) { DataRepository(graph) }
        // Only NavigationType.RAIL sets rail in Root, so every other navigation type, bottom bar
        // included, gets top tabs.
        val mode = if (rail) BrowseLayout.Mode.SIDE_RAIL else BrowseLayout.Mode.TOP_TABS
        // status and expiresAt are read through safe calls, so a null licence passes null for both
        // instead of throwing.
        AppUtils.BrowseDashboard(repo, licence, licence?.status, licence?.expiresAt, BrowseLayout(mode), openSettings, graph.pagingRepository.stopListRepository, ChannelListScreen.ALL, Composer.of(currentComposer), 0)
    }
}
