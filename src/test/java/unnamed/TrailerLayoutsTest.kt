/*
 * Composes TrailerLayouts.trailerPlayer with a PreviewController in a Robolectric activity and
 * waits for its WebView. The test checks that the page is loaded only after the 2 s preview delay.
 * It then plays the embedded player's messages into the page's lumen JavaScript interface. Finally
 * it checks the scripts the controller evaluates and the statuses and end reason it reports.
 * settle interleaves real sleeps with looper time, since the controller's ticks wait on the first
 * and read the second.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TrailerLayoutsTest {

    /** The controller's ticks wait on real time, and its clock is the looper's. */
    private fun settle(done: () -> Boolean) {
        // At most 200 rounds of 25 ms, about 5 s of both real and looper time. A condition still
        // unmet returns quietly, and the assertion that follows reports it.
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(25)
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun pageEventsReachTheControllerThroughTheBridge() {
        val statuses = ArrayList<TrailerStatus>()
        val ends = ArrayList<String?>()
        val controller = PreviewController()
        val webView = controller.webView
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            TrailerLayouts.trailerPlayer(
                "abc123", "Trailer", muted = false, delayMs = 2000L,
                onStatus = { statuses.add(it) }, onEnd = { ends.add(it) }, controller = controller,
            )
        }
        settle { webView.value != null }
        val page = shadowOf(webView.value!!)
        // The page loads only once the preview's 2 s have passed.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS)
        assertNull(page.lastLoadDataWithBaseURL)
        settle { page.lastEvaluatedJavascript != null }
        // The page that loads embeds the given video id.
        assertTrue(page.lastLoadDataWithBaseURL.data.contains("embed/abc123?"))
        // The page runs nothing here; its player's messages come in through its bridge.
        val bridge = page.getJavascriptInterface("lumen") as TrailerLayouts.Bridge
        assertTrue(page.lastEvaluatedJavascript.contains("listening"))
        // The page's loaded message comes before the player's onReady, and only after that is play
        // requested.
        bridge.postMessage("lumen:loaded")
        bridge.postMessage("""{"event":"onReady"}""")
        settle { page.lastEvaluatedJavascript.contains("playVideo") }
        assertTrue(page.lastEvaluatedJavascript.contains("playVideo"))
        bridge.postMessage("""{"event":"onStateChange","info":1}""")
        settle { page.lastEvaluatedJavascript.contains("unMute") }
        assertTrue(page.lastEvaluatedJavascript.contains("unMute"))
        bridge.postMessage("""{"event":"onStateChange","info":0}""")
        settle { ends.isNotEmpty() }
        // The statuses are loading, playing on state 1, and idle once state 0 ends the trailer
        // with the reason ended.
        assertEquals(listOf(TrailerStatus.LOADING, TrailerStatus.PLAYING, TrailerStatus.IDLE), statuses)
        assertEquals(listOf<String?>("ended"), ends)
    }
}
