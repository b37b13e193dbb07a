/*
 * dashboard puts a licence section into LocalSection around a list composed by the Java caller, so
 * the list's items can read it without having it passed down. panel fetches the offer once per
 * sender through produceState and builds a SubscribePanel from it and a checkout url. It then lays
 * out two ScreenContentLambda blocks in a tagged column: kind 0 with the plans and devices, and
 * kind 1 with copy and share.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * The dashboard's licence section for a licence in its trial (LicenseContentLambda, from
 * LicenseHelper.toSection): ScreenContentLambda kind 0 with the backend's unpaid plans (BatchSender,
 * the graph's libraryState) and the checkout page as a code to scan, then kind 1's copy and share of
 * its link.
 */
object TrialUpsell {
    /** The licence's section while its trial runs, for the dashboard's list; null otherwise. */
    @JvmField
    val LocalSection = compositionLocalOf<LicenseSection?> { null }

    /** The dashboard's list, composed by the Java caller, with the section handed to its items. */
    @JvmStatic
    @Composable
    fun dashboard(section: LicenseSection?, list: Runnable) {
        CompositionLocalProvider(LocalSection provides section) { list.run() }
    }

    @JvmStatic
    @Composable
    fun panel(repo: DataRepository, section: LicenseSection) {
        // The cast throws ClassCastException when libraryState holds anything other than a
        // BatchSender.
        val sender = repo.app.libraryState.value as BatchSender
        // The plans fetched afresh, else the ones stored at the last fetch; busy until either is read.
        val offer by produceState<OfferBatch?>(null, sender) { value = sender.submitBatch() ?: sender.pollOffer() }
        // The page to pay on, as the paywall has it: the licence's account page, else the licence server's.
        val url = section.accountUrl ?: (LicenseConfig.fromSettings().api.baseUrl + "/account")
        // Until the fetch yields an offer, and whenever both calls yield null, the panel is built
        // with true, the url and no plans.
        val panel = offer?.let { SubscribePanel.fromOffer(it, url) } ?: SubscribePanel(true, url, null)
        // Widths under 600 dp count as compact, so 599 is compact and 600 is not.
        val compact = LocalConfiguration.current.screenWidthDp < 600
        val context = LocalContext.current
        // Remembered here and handed to the kind 1 block, so its copied flag survives
        // recomposition.
        val copied = remember { mutableStateOf<Any?>(false) }
        Column(Modifier.fillMaxWidth().padding(vertical = 12.dp).testTag("trial-offer"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            ComposableLambdas.create(1, ScreenContentLambda(panel, DeviceList(null, section.devices), ScreenState(compact), 0.toByte()), currentComposer)
                .invoke(pc0.a, currentComposer, 0)
            // Kind 1 gets the same url that kind 0 shows through the panel.
            Layouts.flowRow(content = ComposableLambdas.create(2, ScreenContentLambda(copied, context, url, 1.toByte()), currentComposer))
        }
    }
}
