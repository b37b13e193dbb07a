/*
 * Runs the pool's reconnect drain by hand against a local HTTP server. It checks that an idle
 * connection closes before the timeout, while a connection still carrying a response keeps the
 * drain going until the timeout ends it. Every path on the server answers with a two-byte body.
 * For "/slow", the server writes the second byte only once the release latch opens, and tearDown
 * opens it. openSockets counts this route's open sockets in ConnectionCounter's shared registry.
 * drain puts the pool into the same state the watchdog would before it runs a TaskRunner on the
 * test thread.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watchdog's reconnect drain (TaskRunner kind 0) on the player's connection pool. */
@RunWith(RobolectricTestRunner::class)
class PoolDrainTest {

    private val release = CountDownLatch(1)
    /**
     * Port 0 lets the system choose a free loopback port, and a backlog of 0 takes the default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            // "/slow" sends its first byte and holds the rest until the test ends.
            val slow = exchange.requestURI.path == "/slow"
            // The declared length of 2 matches the 'o' and 'k' written below, so the client only
            // gets a complete body after both.
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.write('o'.code)
            // Flushing the first byte lets the call return its response while "/slow" still holds
            // the connection busy.
            exchange.responseBody.flush()
            if (slow) release.await()
            exchange.responseBody.write('k'.code)
            exchange.close()
        }
        // A cached pool gives each exchange a thread, so a handler blocked on the latch does not
        // hold up later requests.
        executor = Executors.newCachedThreadPool()
        start()
    }
    /**
     * Uses the same host:port form as the routeKey that openSockets filters on and that drain
     * passes to the task.
     */
    private val key = "127.0.0.1:" + server.address.port
    private val pool = ConnectionPoolManager(OkHttpClient(), ConnectionCounter)

    @After
    fun tearDown() {
        // Opening the latch before stopping lets a slow handler still waiting on it finish its
        // response.
        release.countDown()
        server.stop(0)
    }

    private fun call(path: String) = pool.newCall(okhttp3.Request.Builder().url("http://$key$path").build()).execute()

    /**
     * Reads the shared registry under its lock, so the count is taken from one consistent view.
     */
    private fun openSockets() = synchronized(ConnectionCounter.lock) {
        ConnectionCounter.connections.count { (connection, entry) -> entry.routeKey == key && !connection.socket.isClosed }
    }

    /** Starts a drain of the route as the watchdog does, and runs it to its end. */
    private fun drain(): Boolean {
        val closed = CountDownLatch(1)
        // Under the pool's lock it sets CLOSING, bumps the generation the task is given, counts
        // one more active task and installs a callback that opens closed.
        synchronized(pool.lock) {
            pool.state = PoolState.CLOSING
            pool.generation++
            pool.activeTasks.incrementAndGet()
            pool.onClosed = { closed.countDown() }
        }
        // The task gets no connections, the current generation and only this route's key; run
        // executes on the test thread, so the drain is over when it returns.
        TaskRunner(Ref.ObjectRef<List<PooledConnection>>().apply { element = emptyList() }, pool, Ref.LongRef().apply { element = pool.generation },
            Ref.ObjectRef<Set<String>>().apply { element = setOf(key) }).run()
        // Whichever way it ended, a finished drain leaves the pool IDLE, has fired onClosed once
        // and has no active task left.
        assertEquals(listOf(PoolState.IDLE, 0L, 0), listOf(pool.state, closed.count, pool.activeTasks.get()))
        // As the test reads it, this is false when the drain emptied the route and true when it
        // ran out its timeout.
        return pool.closing
    }

    @Test
    fun idleConnectionsCloseAndAConnectionStillInUseTimesTheDrainOut() {
        call("/").use { assertEquals("ok", it.body!!.string()) }
        assertEquals(1, openSockets())
        // The idle connection is closed: drained before the timeout.
        assertEquals(false, drain())
        assertEquals(0, openSockets())

        // A response still being read keeps its connection open past drainTimeoutMs.
        val slow = call("/slow")
        assertEquals(1, openSockets())
        // The slow body is still unread, so the drain waits at least drainTimeoutMs before it
        // gives up, and lastAttemptMs records that wait.
        assertEquals(true, drain())
        assertTrue(pool.lastAttemptMs >= pool.drainTimeoutMs)
        // Closing the response frees its connection; the latch in tearDown then lets the server's
        // handler finish.
        slow.close()
    }
}
