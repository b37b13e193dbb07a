/*
 * Tests the startup screen shown while the licence is checked, and the error screen shown when the
 * check fails. Text is read from the Compose semantics tree found under the activity's decor view,
 * after pending snapshot changes are applied. until polls that text while advancing the main
 * looper. The first test moves one port through three states, a silent listener, then closed, then
 * the licence stub, to reach the checking screen, the unreachable error and the refusal. The
 * second test renders the error screen directly for each reference and expects exactly one
 * explanation.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.fenrivan.mobile.MainActivity
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BootScreenTest {
    /**
     * The licence stub of the first test. It stays null unless startLicenceServer ran, so stop
     * only destroys a process that was started.
     */
    private var stand: Process? = null

    @Before
    fun still() {
        StillAnimations.install()
    }

    @After
    fun stop() {
        stand?.destroy()
        stand?.waitFor()
        System.clearProperty("app.licence_url")
        StillAnimations.remove()
    }

    // The licence stand-in, started as the README starts it, on a free port of this machine.
    private fun startLicenceServer(port: Int) {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/licence/LicenceServer.java", port.toString()).redirectErrorStream(true).start()
        // Blocks until the stub prints its first line, which is taken as the sign that it is
        // listening; the line itself is not checked.
        BufferedReader(InputStreamReader(process.inputStream)).readLine()
        stand = process
    }

    /**
     * Depth-first search for the first view that is a Compose test root, or null if none is found.
     */
    private fun root(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * Flattens the tree in pre-order: the node, then each child's subtree in turn.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun shown(activity: ComponentActivity): List<SemanticsNode> =
        nodes(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)

    // The global snapshot's changes applied first, as ComposedScreen does (see there).
    private fun texts(activity: ComponentActivity): String =
        Snapshot.sendApplyNotifications().let { shown(activity) }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString("\n") { it.text }

    private fun until(activity: ComponentActivity, text: String) {
        // Up to 30 s: the check's failures come from the network, slower on a loaded machine.
        for (i in 0 until 1200) {
            if (texts(activity).contains(text)) return
            Thread.sleep(25)
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS)
        }
        assertTrue("$text: ${texts(activity)}", texts(activity).contains(text))
    }

    private fun tryAgain(activity: ComponentActivity) {
        // Picks the first clickable node whose subtree has a text of exactly Try again, since the
        // label can sit on a child of the clickable node.
        val button = shown(activity).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(node).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Try again" } }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun startShowsTheBootScreenThenTheErrorAndTryAgainChecksAgain() {
        // A port that takes the check's connection and answers nothing: the check runs on. It is
        // bound at once: a port found free and bound later can be taken in between by another
        // process of this machine, whose answer ends the check.
        val silent = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val port = silent.localPort
        System.setProperty("app.licence_url", "http://127.0.0.1:$port")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The silent port holds the check open, so the boot screen stays long enough to be read.
        until(activity, "Verifying license")
        val boot = texts(activity)
        assertTrue(boot.contains("Lumen·TV"))
        assertTrue(boot.contains("Verifying license"))
        assertFalse(boot.contains("Try again"))

        // The server goes away: the unreachable-server error, with the support reference.
        silent.close()
        until(activity, "Try again")
        val unreachable = texts(activity)
        assertTrue(unreachable.contains("Lumen·TV could not start"))
        assertTrue(unreachable.contains("It could not reach its licence server."))
        assertTrue(unreachable.contains("support@tvapp.example"))
        assertTrue(unreachable.contains("licence/unreachable"))
        assertFalse(unreachable.contains("Verifying license"))

        // The licence stand-in comes up there; Try again checks again and shows its refusal.
        startLicenceServer(port)
        // The root keeps the check's view model under the device's id, as the paywall looks it up.
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        // Requested after the screen created it, so the provider returns that same instance under
        // the key, and its state can be read after Try again.
        val licence = ViewModelProvider(activity).get(deviceId, LicenseViewModel::class.java)
        tryAgain(activity)
        // Read right after the click with no looper step between, so the new check must have begun
        // during the click itself.
        assertTrue(licence.state.value.checking)
        until(activity, "refused this television")
        val refused = texts(activity)
        assertTrue(refused.contains("The licence server refused this television’s request."))
        assertTrue(refused.contains("licence/refused"))
        // The view model keeps the same reference string that the screen shows.
        assertEquals("licence/refused", licence.state.value.startupError)
    }

    // The startup-error screen explains each kind of failure as the code tells them apart.
    @Test
    fun startupErrorKindsGetTheirOwnExplanation() {
        // The empty reference and licence/other, a kind with no explanation of its own, each get a
        // general explanation.
        val expected = mapOf(
            "licence/clock" to "If the television’s clock is wrong",
            "licence/server-503" to "The licence server answered with an error.",
            "licence/unreachable" to "It could not reach its licence server.",
            "" to "Something stopped it before it finished starting.",
            "licence/other" to "It could not finish starting.",
        )
        for ((reference, message) in expected) {
            // A fresh activity for each reference, so each screen is read on its own.
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { AppUtils.StartupErrorScreen(reference, "HTTP 403", Callback {}, Composer.of(currentComposer), 0) }
            ShadowLooper.idleMainLooper()
            val shown = texts(activity)
            assertTrue("$reference: $shown", shown.contains(message))
            // Counting every expected message on screen proves that no other kind's explanation
            // shows as well; the reference labels a failure.
            assertEquals(reference, 1, expected.values.count { shown.contains(it) })
        }
    }
}
