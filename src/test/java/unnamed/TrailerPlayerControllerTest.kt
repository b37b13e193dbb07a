/*
 * Drives TrailerPlayerController step by step on one thread. The clock lambda counts its reads,
 * messages come through an unlimited channel, and a WebView subclass records scripts instead of
 * running them. The mutable states and callbacks capture what the controller shows and reports.
 * session launches run() inside runBlocking, lets the script tick, then waits up to 30 s for the
 * run to end by itself. tick queues the events, sets the time and yields until the controller has
 * read the clock again, which marks one whole tick acted upon.
 */
package unnamed

import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrailerPlayerControllerTest {

    /** The web view runs no page here: it keeps the scripts it is asked to run. */
    private class Page : WebView(RuntimeEnvironment.getApplication()) {
        val scripts = ArrayList<String>()
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            scripts.add(script)
        }
    }

    private var now = 0L
    private var clockReads = 0
    private var running: Job? = null
    private val page = Page()
    private val messages = Channel<String>(Channel.UNLIMITED)
    private val enabled = mutableStateOf(true)
    private val muted = mutableStateOf(false)
    private val shown = mutableStateOf(false)
    private val statuses = ArrayList<TrailerStatus>()
    /**
     * Stays null until the controller first reports loading.
     */
    private var loading: Boolean? = null
    private var ended: String? = null
    private val controller = TrailerPlayerController(
        { clockReads++; now }, messages, mutableStateOf<WebView?>(page), enabled,
        mutableStateOf({ s: TrailerStatus -> statuses.add(s) }), muted, shown,
        mutableStateOf({ l: Boolean -> loading = l }), mutableStateOf({ e: String? -> ended = e }),
    )

    /**
     * Builds the script expected for each player function: lumenPost of the command in double
     * quotes, with the command's own quotes escaped.
     */
    private fun posted(vararg funcs: String) = funcs.map { "lumenPost(\"" + ScriptCommands.command(it).replace("\"", "\\\"") + "\")" }

    /** Runs the controller while [script] posts messages and moves the clock, one tick at a time. */
    private fun session(script: suspend () -> Unit) = runBlocking {
        val job = launch { controller.run() }
        running = job
        script()
        // Ticks pass until the session ends by itself.
        withTimeoutOrNull(30_000) { job.join() }
        // The session must have ended on its own rather than by the timeout.
        assertFalse(job.isActive)
    }

    // The controller's ticks run on this test's thread, each one whole between two of its waits:
    // once a tick has read the clock after the events and the time were given, it has acted on them.
    private suspend fun tick(at: Long, vararg events: String) {
        events.forEach { messages.send(it) }
        now = at
        clockReads = 0
        // delay(10) yields the single thread to the controller's coroutine, and the isActive check
        // stops waiting once the run has ended.
        while (clockReads == 0 && running!!.isActive) delay(10)
    }

    @Test
    fun trailerPlaysUnmutedAfterTheHandshakeAndEnds() {
        session {
            tick(0)
            // Until the page answers, it is told that the app listens.
            assertTrue(page.scripts.last().contains("listening") && page.scripts.last().contains("lumen-hero-trailer"))
            page.scripts.clear()
            tick(500, "lumen:loaded", """{"event":"onReady"}""")
            assertEquals(posted("playVideo"), page.scripts)
            tick(1000, """{"event":"onStateChange","info":1}""")
            assertTrue(shown.value)
            tick(2000, """{"event":"infoDelivery","info":{"playerState":0.0}}""")
        }
        // The unmuted setting is sent once it plays.
        assertEquals(posted("playVideo", "unMute"), page.scripts)
        assertEquals(listOf(TrailerStatus.LOADING, TrailerStatus.PLAYING, TrailerStatus.IDLE), statuses)
        assertEquals("ended", ended)
        assertEquals(false, loading)
        assertFalse(shown.value)
        // Once over, a new run does nothing until it is enabled again.
        assertFalse(enabled.value)
        runBlocking { controller.run() }
        assertEquals(3, statuses.size)
    }

    @Test
    fun sessionsEndByTheirTimeoutsErrorsAndRenderer() {
        val reasons = ArrayList<String?>()
        // Each session starts enabled, at time 0, and records the end reason it reported.
        fun again(script: suspend () -> Unit) {
            enabled.value = true
            now = 0
            session(script)
            reasons.add(ended)
        }
        again { tick(0); tick(12_000) }
        again { tick(0, "lumen:loaded"); tick(12_000) }
        again { tick(0, """{"event":"onReady"}"""); tick(7_000); tick(8_000) }
        again { tick(0, """{"event":"onStateChange","info":1}"""); tick(149_000); tick(150_000) }
        again { tick(0, """{"event":"onError","info":150}""") }
        again { tick(0, """{"event":"onError"}""") }
        again { page.tag = "renderer-gone"; tick(0) }
        // The seven sessions end in order with no-load, no-handshake, no-play, ceiling, error:150,
        // error:true and renderer-gone. An onError without info gives error:true, and a page
        // tagged renderer-gone ends the session at its first tick.
        assertEquals(listOf("no-load", "no-handshake", "no-play", "ceiling", "error:150", "error:true", "renderer-gone"), reasons)
    }

    @Test
    fun playIsAskedAgainUntilItPlaysAndBufferingHidesIt() {
        muted.value = true
        session {
            tick(0, """{"event":"onReady"}""")
            tick(500)
            // 750 ms after the last request, play is asked again; a state of 5 asks at once.
            tick(800)
            tick(900, """{"event":"onStateChange","info":5}""", """{"event":"onStateChange","info":"1"}""")
            tick(1000, """{"event":"onStateChange","info":1}""")
            tick(1100, """{"event":"onStateChange","info":3}""")
            // Buffering began at 1,100 ms. At 1,900 ms, 800 ms later, the trailer is still shown,
            // and by 2,000 ms, 900 ms later, it is hidden.
            tick(1900)
            assertTrue(shown.value)
            tick(2000)
            assertFalse(shown.value)
            tick(2100, """{"event":"onStateChange","info":0}""")
        }
        // Muted stays as the player starts: no mute command is sent.
        assertEquals(posted("playVideo", "playVideo", "playVideo"), page.scripts.filter { !it.contains("listening") })
    }
}
