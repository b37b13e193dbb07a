package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

// The screen fragments (ScreenContentLambda, SettingsContent's parental section) composed as the
// screens hand them their scope: the trial upsell from the backend stand-in's plans, the link's
// copy and share, and the parental section's buttons asking the PIN dialog.
@RunWith(RobolectricTestRunner::class)
class ScreenFragmentsTest : BackendTests() {
    /**
     * Holds every activity built in a test so close can destroy them together.
     */
    private val controllers = ArrayList<ActivityController<ComponentActivity>>()

    // Each test's recomposer gets its own dispatcher and frame clock (see StillAnimations).
    @Before
    fun holdAnimations() = StillAnimations.install()

    @After
    fun releaseAnimations() = StillAnimations.remove()

    private fun compose(content: (ComponentActivity) -> Any, inFlowRow: Boolean = false): ComposedScreen {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controllers.add(controller)
        val activity = controller.get()
        activity.setContent {
            Widgets.frame(null) {
                // content receives the activity and returns the fragment, which is wrapped as a
                // composable lambda with the current composer.
                val lambda = ComposableLambdas.create(1, content(activity), currentComposer)
                // In flow-row mode the lambda becomes the row's content; otherwise it is invoked
                // straight inside the frame.
                if (inFlowRow) Layouts.flowRow(content = lambda) else lambda.invoke(pc0.a, currentComposer, 0)
            }
        }
        return ComposedScreen(activity)
    }

    private fun close() {
        // Each activity goes through pause, stop and destroy, and idling the main looper then runs
        // the disposal work that was posted.
        controllers.forEach { it.pause().stop().destroy() }
        controllers.clear()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theTrialUpsellOffersTheBackendsPlansUnpaidWithACodeToScan() = runBlocking {
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        // The backend's offer must list plans, and none of them may be marked paid.
        val offer = BatchSender(graph.browseRepository, graph.settingsRepository).submitBatch()!!
        assertTrue(offer.items.isNotEmpty() && offer.items.none { it["paid"]!!.jsonPrimitive.boolean })
        // The panel is built from the offer and the backend's subscribe address.
        val panel = SubscribePanel.fromOffer(offer, backend.base + "/subscribe")
        val screen = compose({ ScreenContentLambda(panel, DeviceList(), ScreenState(true), 0.toByte()) })
        assertTrue(screen.texts().containsAll(listOf("Keep Lumen\u00b7TV after the trial", "Scan to subscribe", "Monthly", "Yearly")))
        assertTrue(screen.tags().contains("paywall-qr"))
        close()
    }

    // A licence in its trial: the browse screen, behind the licence, offers to keep the app with
    // the backend's unpaid plans, the checkout page's code and its link to copy and share.
    @Test
    fun aLicenceInItsTrialShowsTheOfferOnTheBrowseScreen() {
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        // The expiry is five days (5 × 86,400,000 ms) from now, which the screen shows as five
        // days left.
        val licence = LicenseState(false, "trial", System.currentTimeMillis() + 5 * 86_400_000L, true, AccountLink(backend.base + "/account"))
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controllers.add(controller)
        controller.get().setContent {
            AppUtils.BrowseDashboard(DataRepository(graph), licence, licence.status, licence.expiresAt, BrowseLayout(BrowseLayout.Mode.TOP_TABS), SettingsActions {}, null, null, Composer.of(currentComposer), 0)
        }
        val screen = ComposedScreen(controller.get())
        // waitFor polls the composed texts until every expected line is present at once.
        screen.waitFor("the trial's offer") { it.containsAll(listOf("Trial · 5 days left", "Keep Lumen\u00b7TV after the trial", "Monthly", "Yearly", "Copy the link", "Share the link")) }
        assertTrue(screen.tags().contains("paywall-qr"))
        close()
    }

    @Test
    fun theLinkIsCopiedThenSharedThroughTheShareSheet() {
        val copied: MutableState<Any?> = mutableStateOf(false)
        var host: ComponentActivity? = null
        // host captures the activity so the clipboard and the started activity can be read from it
        // afterwards.
        val screen = compose({ activity -> host = activity; ScreenContentLambda(copied, activity, "lumen://share/abc", 1.toByte()) }, inFlowRow = true)
        screen.click("Copy the link")
        assertTrue(screen.texts().contains("Link copied"))
        val clipboard = host!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts the link's text into the clipboard's first item.
        assertEquals("lumen://share/abc", clipboard.primaryClip!!.getItemAt(0).text.toString())
        screen.click("Share the link")
        // Sharing starts a chooser whose wrapped intent carries the link as EXTRA_TEXT.
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("lumen://share/abc", (chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.getStringExtra(Intent.EXTRA_TEXT))
        close()
    }

    @Test
    fun theParentalSectionsButtonsAskThePinDialogForWhatTheyDo() {
        val changes = ArrayList<Any?>()
        val onChange = object : Analytics {
            // Records every value passed to the change callback; the test ends by requiring that
            // none were, so the buttons only ask for a PIN.
            override fun invoke(p1: Any?): Any? = changes.add(p1)
        }
        fun section(state: ParentalState, request: StateHolder): Any =
            SettingsContent(state, null, onChange, StringValues.mutableStateOf(null), StringValues.mutableStateOf(null), request, StringValues.mutableStateOf(false))
        fun asked(request: StateHolder) = (request.value as PinRequest).let { listOf(it.mode, it.step) }

        // Each section gets its own request state, so each assertion reads only what its own
        // buttons wrote.
        val offRequest = StringValues.mutableStateOf(null)
        val off = compose({ section(ParentalState.OFF, offRequest) })
        off.click("Turn on")
        // With parental control off, turning it on asks for a new PIN to be chosen.
        assertEquals(listOf(PinMode.ON, RequestMethod.CHOOSE), asked(offRequest))
        close()

        val request = StringValues.mutableStateOf(null)
        val on = compose({ section(ParentalState(true, listOf("news.one"), emptyList(), "2468"), request) })
        // A state with one locked channel and no locked groups is summed up in a single line.
        assertTrue(on.texts().contains("Active \u2014 1 channel and 0 groups locked."))
        on.click("Change PIN")
        // With parental control on, changing the PIN, turning it off and editing the locks each
        // ask for the current PIN first.
        assertEquals(listOf(PinMode.CHANGE, RequestMethod.CURRENT), asked(request))
        on.click("Turn off and clear all locks")
        assertEquals(listOf(PinMode.OFF, RequestMethod.CURRENT), asked(request))
        on.click("Change what is locked")
        assertEquals(listOf(PinMode.EDIT, RequestMethod.CURRENT), asked(request))
        assertTrue(changes.isEmpty())
        close()
    }
}
