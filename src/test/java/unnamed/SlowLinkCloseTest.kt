/*
 * Puts a PlaybackController into the middle of a slow-link reconnect and checks what the
 * connection pool's close reports back. The setup gives it a checkpoint, an active stats record
 * with one reconnect history item, and a reconnect start time. The pool is set to CLOSING under
 * its lock with a LinkClosed callback. Two requests are then refused by a loopback server, the
 * pool is drained, and the main looper is idled so the scope's Main work runs. The checks cover
 * the last reconnect record, the cleared start time, the dropped checkpoint, one miss and one
 * failed reconnect.
 */
package unnamed

import android.os.Looper
import app.fenrivan.mobile.MobileApp
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The end of a slow-link reconnect's close: the pool's account reaches the session (SuspendWorker label 12). */
@RunWith(RobolectricTestRunner::class)
class SlowLinkCloseTest {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Every request gets a 503 with no body, since a length of -1 means none.
        createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        start()
    }
    /**
     * Work on the Main dispatcher runs only when the Robolectric main looper is idled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val controller = PlaybackController(RuntimeEnvironment.getApplication() as MobileApp, OkHttpClient(), scope, null, 0)

    @After
    fun tearDown() {
        // The scope is cancelled before the server stops, so no posted work outlives the test.
        scope.cancel()
        server.stop(0)
    }

    @Test
    fun twoRefusalsOnTheFreshLinkAreRecordedAndEndTheReconnectsFollowUp() {
        val verdict = Verdict(1000L, DrainMode.DRAIN, 4.0, 800, 0.8, null, null)
        val sample = Sample(1000L, 0L, 4.0, 10.0, true, true, 800, null, false)
        controller.estimatorState = EstimatorState(checkpoint = CheckpointState(verdict, sample, null, 500L))
        controller.stats.active = true
        controller.stats.reconnects.add(HistoryItem(HistoryRecord(3, 4.0, 800, null, null, "drain", null, null, null, null, null, null, null, null)))
        controller.reconnectStartedAt.set(5000L)

        // The close starts as the watchdog starts it; the player's next requests are refused.
        val pool = controller.connectionPool
        // State, generation, active task count and callback are changed together under the pool's
        // lock.
        synchronized(pool.lock) {
            pool.state = PoolState.CLOSING
            pool.generation++
            pool.activeTasks.incrementAndGet()
            pool.onClosed = LinkClosed(controller)
        }
        repeat(2) {
            pool.newCall(okhttp3.Request.Builder().url("http://127.0.0.1:${server.address.port}/seg.ts").build()).execute().close()
        }
        // The drain is given the generation just raised, so it belongs to this close.
        pool.drain(emptyList(), pool.generation)
        shadowOf(Looper.getMainLooper()).idle()

        val record = controller.stats.reconnects.last().record
        // The three fields of the last reconnect's record are checked together against nextKey 2,
        // refused true and closeGraceMs 0.
        assertEquals(listOf(2, true, 0L), listOf(record.nextKey, record.refused, record.closeGraceMs))
        assertEquals(0L, controller.reconnectStartedAt.get())
        // The follow-up ends as a reconnect that did not help.
        assertNull(controller.estimatorState.checkpoint)
        assertEquals(1, controller.estimatorState.misses)
        assertEquals(1, controller.stats.reconnectsFailed)
    }
}
