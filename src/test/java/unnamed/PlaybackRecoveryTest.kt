package unnamed

import android.os.Looper
import android.os.SystemClock
import app.fenrivan.mobile.MobileApp
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackRecoveryTest {

    private val app = RuntimeEnvironment.getApplication() as MobileApp

    /**
     * Runs the main looper, and with it the player's clock, at the pace of real time, as on a
     * device: the HTTP client's 10 s read timeout runs on real time, and the watchdog's 2 s checks
     * on the player's.
     */
    private fun runUntil(controller: PlaybackController, seconds: Int = 60, done: () -> Boolean) {
        // Each pass idles exactly the real time that has passed since the pass before, so looper
        // time follows the wall clock. For example, a 10 ms sleep plus 2 ms of work idles 12 ms.
        val end = System.currentTimeMillis() + seconds * 1000L
        var last = System.currentTimeMillis()
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out in state ${controller.player?.playbackState}" }
            Thread.sleep(10)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
        }
    }

    @Test
    fun aStreamThatStopsMidwayStallsAndIsReopenedWhereItStopped() {
        // The stand-in's HLS channel, except that the first answer for its last segment sends
        // nothing after the headers; later answers are whole.
        val streams = File("stubs/provider/data/streams")
        // Counts requests for 101_2.ts. The first one sets it to 1 and hangs; any later request
        // leaves it at 2 or more.
        val requests = AtomicInteger()
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/streams/") { exchange ->
            val bytes = File(streams, exchange.requestURI.path.substringAfterLast('/')).readBytes()
            // The headers promise the full length, so the client keeps waiting for a body that the
            // hung answer never sends.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            if (exchange.requestURI.path.endsWith("101_2.ts") && requests.incrementAndGet() == 1) {
                // The 60 s sleep outlasts the test's own wait for the stall, so this answer never
                // completes while the test runs.
                Thread.sleep(60000)
            } else {
                if (exchange.requestURI.path.endsWith("101_2.ts")) requests.incrementAndGet()
                exchange.responseBody.write(bytes)
            }
            exchange.close()
        }
        // The default executor would run every exchange on the server's single dispatcher thread,
        // so the sleeping handler would block all later requests; a cached pool gives each
        // exchange its own thread.
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        server.start()
        DeviceCodecs.register()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val controller = PlaybackController(app, OkHttpClient(), scope, null, 0)
        try {
            PlaybackController.open(controller, Request("http://127.0.0.1:${server.address.port}/streams/101.m3u8", "News One", false, 0.0))
            runUntil(controller) { controller.playbackStarted }
            // The watchdog sees the position stand still for three checks and fails the open with
            // 1003; the failure is transient, so the first retry reopens at the stalled position.
            runUntil(controller) { (controller.stateFlow.value as LoadState).retryAttempt == 0 }
            val stalledAt = controller.getPositionSeconds()
            // The stall came while the last segment's answer hung.
            assertEquals(1, requests.get())
            assertEquals(1003, (controller.stateFlow.value as LoadState).retryReport!!.code)
            runUntil(controller) { requests.get() >= 2 && controller.player?.playbackState == 3 }
            // The reopened stream must resume no earlier than 0.1 s before the position where it
            // stalled.
            assertTrue(controller.getPositionSeconds() >= stalledAt - 0.1)
            assertEquals(null, (controller.stateFlow.value as LoadState).error)
        } finally {
            controller.stopAndRelease()
            scope.cancel()
            server.stop(0)
        }
    }

    @Test
    fun anOpenThatGetsNoAnswerFailsAfterTwelveSeconds() {
        // A server that takes the connection and never answers.
        val silent = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val controller = PlaybackController(app, OkHttpClient(), scope, null, 0)
        try {
            // Robolectric's SystemClock moves only as the looper is idled, so this measures looper
            // time, not wall time.
            val opened = SystemClock.uptimeMillis()
            PlaybackController.open(controller, Request("http://127.0.0.1:${silent.localPort}/live.m3u8", "Silent", true, 0.0))
            // The player's clock is turned on in steps (no real time passes for the client's own
            // read timeout) until the open fails; it failed when twelve seconds had gone.
            while ((controller.stateFlow.value as LoadState).retryAttempt == null) {
                // The 60 s cap is counted in looper time.
                check(SystemClock.uptimeMillis() - opened < 60_000) { "the open never failed" }
                // 100 ms steps give the failure time a resolution of 100 ms, which is why the
                // window below is 12_000..12_100.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            assertTrue(SystemClock.uptimeMillis() - opened in 12_000L..12_100L)
            val state = controller.stateFlow.value as LoadState
            assertEquals(0, state.retryAttempt)
            assertEquals(1003, state.retryReport!!.code)
            // The stats name the open deadline as the cause of the failure.
            assertTrue(controller.stats.errors.contains("open_deadline"))
        } finally {
            controller.stopAndRelease()
            scope.cancel()
            silent.close()
        }
    }
}
