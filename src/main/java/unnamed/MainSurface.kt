package unnamed

import android.provider.Settings
import androidx.compose.runtime.Composable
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
 * Try again checks again. The free trial's enrolment and offer run at boot beside it.
 */
object MainSurface {
    @JvmStatic
    @Composable
    fun Root(viewModel: MainViewModel) {
        val context = LocalContext.current
        val deviceId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty() }
        val licence = viewModel(key = deviceId) {
            val graph = (context.applicationContext as MobileApp).graph
            LicenseViewModel(LicenseConfig.fromSettings(), deviceId, graph.catalogRepository)
        }
        // The free trial at boot, beside the licence check: its view model enrols and reads the offer.
        viewModel(key = "trial:$deviceId") {
            val graph = (context.applicationContext as MobileApp).graph
            val client = graph.catalogRepository
            TrialViewModel(deviceId, TrialEnrollment(TrialServices(TrialApi(client, LicenseConfig.fromSettings()), TrialAnalytics(client, graph.baseUrl))), System::currentTimeMillis)
        }
        val state by licence.state.collectAsState()
        val retry = remember(licence) { Callback { licence.refreshNow() } }
        AppUtils.ErrorMessage(if (state.checking) null else state.startupError, state.diagnostic, retry, Composer.of(currentComposer), 0)
        // Runs once the composition has been applied, before the first frame is drawn.
        SideEffect { viewModel.loading.value = false }
    }
}
