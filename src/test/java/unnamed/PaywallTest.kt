/*
 * Composes the paywall in Robolectric activities and checks its titles, buttons and QR tag for a
 * given refusal reason and sign-in mode. In the mode equal to AppDefaults.signInMode, the full
 * route runs a licence check against a local server process whose address is set in the
 * app.licence_url system property. In any other mode, a section with a fixed, finished licence
 * state is shown instead. After each test the activities are ended, the process is stopped and the
 * property is cleared.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fenrivan.mobile.MobileApp
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.ServerSocket
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /**
     * The licence server process, started only by the test that needs a check answered.
     */
    private var stand: Process? = null

    // Each test's recomposer gets its own dispatcher and frame clock (see StillAnimations).
    @Before
    fun holdAnimations() = StillAnimations.install()

    @After
    fun releaseAnimations() = StillAnimations.remove()

    @After
    fun stop() {
        stand?.destroy()
        stand?.waitFor()
        // Clearing the property keeps a later test from pointing at a server that is gone.
        System.clearProperty("app.licence_url")
    }

    // The licence stand-in, started as the README starts it, with the setting pointed at it.
    private fun startLicenceServer() {
        val port = ServerSocket(0).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/licence/LicenceServer.java", port.toString()).redirectErrorStream(true).start()
        // Waits for the first line the process prints before the paywall is composed.
        BufferedReader(InputStreamReader(process.inputStream)).readLine()
        stand = process
        System.setProperty("app.licence_url", "http://127.0.0.1:$port")
    }

    // Each test ends its activity, so that no frame of its composition reaches the next tests.
    private val controllers = ArrayList<org.robolectric.android.controller.ActivityController<ComponentActivity>>()

    @After
    fun end() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    /**
     * Returns the activity as well, because the test reads the route's LicenseViewModel from that
     * activity's view model store.
     */
    private fun paywall(reason: String, mode: SignInMode): Pair<ComponentActivity, ComposedScreen> {
        val settings = ProviderSettings((RuntimeEnvironment.getApplication() as MobileApp).graph)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controllers.add(controller)
        val activity = controller.get()
        activity.setContent {
            Widgets.frame(null) {
                if (mode == AppDefaults.signInMode) {
                    PaywallScreensKt.PaywallRoute(settings, "tv-1", reason, ScreenSpec(true), Callback { }, mode, Composer.of(currentComposer), 0)
                } else {
                    // This branch draws from a LicenseState that is not checking, so the screen is
                    // final right after composition.
                    PaywallScreensKt.PaywallSection(LicenseState(checking = false), reason, "http://127.0.0.1:1/account", ScreenSpec(true), mode, Callback { }, Callback { }, Composer.of(currentComposer), 0)
                }
            }
        }
        return activity to ComposedScreen(activity)
    }

    private fun waitFor(screen: ComposedScreen, done: () -> Boolean) {
        // Unlike the waits in the other test classes, this one never asserts. At the deadline it
        // just returns, and the asserts that follow report what is shown.
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            screen.texts()
            Thread.sleep(20)
        }
    }

    @Test
    fun titleByReasonAndRefreshChecksAgainAgainstTheStandIn() {
        startLicenceServer()
        val (activity, screen) = paywall("blocked", SignInMode.BROWSER)
        // The test relies on the route keeping its model under "tv-1" in this activity, so it
        // reads the same state the screen draws.
        val licence = ViewModelProvider(activity)["tv-1", ViewModel::class.java] as LicenseViewModel
        // The check has answered (the state starts unchecked), and the screen shows its answer.
        waitFor(screen) { !licence.state.value.checking && licence.state.value.startupError != null && screen.texts().last() != "Checking\u2026" }
        val texts = screen.texts()
        assertTrue(texts.contains("This television was taken off its licence"))
        assertTrue(texts.contains("I already have a licence"))
        // On failure the message shows the whole state; the last text on screen is the refresh
        // button's label.
        assertEquals(licence.state.value.toString(), "Already paid? Refresh license", texts.last())
        // The stand-in refused the check: nothing passes it.
        val refused = licence.state.value
        assertNull(refused.signedIn)
        assertTrue(refused.startupError != null)

        // The click checks again: a new answer, the same refusal. (A stand-in that answers at once can
        // end the check before the click returns, so "checking" may never be seen here.)
        screen.click("Already paid? Refresh license")
        // Waiting for a new state object, rather than for checking to turn on and off, also covers
        // a check that ends before the click returns.
        waitFor(screen) { licence.state.value !== refused && !licence.state.value.checking && screen.texts().last() != "Checking\u2026" }
        assertNotSame(refused, licence.state.value)
        // The same server gives the same answer, so the new state carries the same startup error.
        assertEquals(refused.startupError, licence.state.value.startupError)
        assertTrue(screen.texts().contains("Already paid? Refresh license"))
    }

    @Test
    fun unknownReasonTakesTheDefaultTitleAndScanModeShowsTheCode() {
        // A reason outside the known ones falls back to the default title.
        val (_, screen) = paywall("other", SignInMode.SCAN)
        val texts = screen.texts()
        assertTrue(texts.contains("Pick a licence and start watching."))
        assertTrue(texts.contains("SCAN TO SIGN IN & PAY"))
        assertTrue(screen.tags().contains("paywall-qr"))
        assertFalse(texts.contains("I already have a licence"))
    }
}
