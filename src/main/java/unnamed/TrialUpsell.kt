package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * The browse screen's offer to a licence in its trial (LicenseContentLambda, from the licence's
 * section): ScreenContentLambda kind 0 with the backend's unpaid plans (BatchSender, the graph's
 * libraryState) and the checkout page as a code to scan, then kind 1's copy and share of its link.
 */
object TrialUpsell {
    @JvmStatic
    @Composable
    fun panel(repo: DataRepository, section: LicenseSection) {
        val sender = repo.app.libraryState.value as BatchSender
        // The plans fetched afresh, else the ones stored at the last fetch; busy until either is read.
        val offer by produceState<OfferBatch?>(null, sender) { value = sender.submitBatch() ?: sender.pollOffer() }
        // The page to pay on, as the paywall has it: the licence's account page, else the licence server's.
        val url = section.accountUrl ?: (LicenseConfig.fromSettings().api.baseUrl + "/account")
        val panel = offer?.let { SubscribePanel.fromOffer(it, url) } ?: SubscribePanel(true, url, null)
        val compact = LocalConfiguration.current.screenWidthDp < 600
        val context = LocalContext.current
        val copied = remember { mutableStateOf<Any?>(false) }
        val composer = currentComposer
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Column(
                Modifier.fillMaxWidth().background(Color(Palette.Surface.toULong())).padding(16.dp).testTag("trial-offer"),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                ComposableLambdas.create(1, ScreenContentLambda(panel, DeviceList(null, section.devices), ScreenState(compact), 0.toByte()), composer)
                    .invoke(pc0.a, currentComposer, 0)
                Layouts.flowRow(content = ComposableLambdas.create(2, ScreenContentLambda(copied, context, url, 1.toByte()), currentComposer))
            }
        }
    }
}
