/*
 * Runs LicenseViewModel checks against HTTP endpoints on the loopback address and asserts how each
 * answer is sorted into LicenseState. One test first checks a port where nothing listens, then
 * starts the licence server process on that same port and checks again. The other serves a
 * scripted series of answers from an in-process HttpServer. Both tests wait through checked and
 * start each next check with refreshNow.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.ServerSocket
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LicenseCheckTest {
    /**
     * The licence server process, destroyed and awaited after each test that started one.
     */
    private var stand: Process? = null

    // The licence stand-in, started as the README starts it, on a free port of this machine.
    private fun startLicenceServer(port: Int) {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/licence/LicenceServer.java", port.toString()).redirectErrorStream(true).start()
        // Blocks until the process prints its first line, so the check that follows does not race
        // its start.
        BufferedReader(InputStreamReader(process.inputStream)).readLine()
        stand = process
    }

    @After
    fun stop() {
        stand?.destroy()
        stand?.waitFor()
    }

    private fun checked(viewModel: LicenseViewModel): LicenseState {
        val deadline = System.currentTimeMillis() + 20000
        // Polls every 20 ms for up to 20 s, idling the main looper so work posted there runs. At
        // the deadline it returns the state even if it is still checking.
        while (viewModel.state.value.checking && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return viewModel.state.value
    }

    @Test
    fun unreachableServerThenTryAgainIsRefusedByTheStandIn() {
        // Port 0 asks for any free port, and the socket is closed at once, so nothing listens
        // there until startLicenceServer takes it.
        val port = ServerSocket(0).use { it.localPort }
        val config = LicenseConfig(LicenseApi("http://127.0.0.1:$port"))
        val viewModel = LicenseViewModel(config, "tv-1", OkHttpClient())

        val unreachable = checked(viewModel)
        assertEquals("licence/unreachable", unreachable.startupError)
        assertTrue(ErrorMapper.NETWORK.matches(unreachable.startupError!!))
        assertTrue(unreachable.errorMessage != null)

        startLicenceServer(port)
        viewModel.refreshNow()
        val refused = checked(viewModel)
        assertFalse(refused.checking)
        assertNull(refused.reason)
        assertNull(refused.status)
        // The server's 403 "refused" carries no licence reason, so it lands in startupError under
        // the CLOCK group, with the status and body kept in diagnostic.
        assertTrue(ErrorMapper.CLOCK.matches(refused.startupError!!))
        assertFalse(ErrorMapper.SERVER.matches(refused.startupError!!))
        assertEquals("HTTP 403 refused", refused.diagnostic)
    }

    // Answers each check with the next of the given refusals.
    private fun refusing(vararg answers: Pair<Int, String>): HttpServer {
        // Each request takes the next answer in order; a request beyond the list makes removeFirst
        // throw inside the handler.
        val queue = ArrayDeque(answers.toList())
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val (status, body) = queue.removeFirst()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return server
    }

    @Test
    fun refusalReasonsGoToThePaywallOtherFailuresToTheStartupError() {
        val server = refusing(
            403 to """{"code":"expired"}""", 403 to """{"code":"revoked"}""", 403 to """{"code":"blocked"}""",
            403 to """{"code":"clock"}""", 502 to "",
        )
        try {
            val config = LicenseConfig(LicenseApi("http://127.0.0.1:${server.address.port}"))
            val viewModel = LicenseViewModel(config, "tv-1", OkHttpClient())
            // The three refusal reasons fill reason and leave startupError null, and refreshNow
            // sends the next request.
            for (reason in listOf("expired", "revoked", "blocked")) {
                val state = checked(viewModel)
                assertEquals(reason, state.reason)
                assertNull(state.startupError)
                viewModel.refreshNow()
            }
            val clock = checked(viewModel)
            assertNull(clock.reason)
            // A 403 with code "clock" becomes a startup error, not a paywall reason.
            assertTrue(ErrorMapper.CLOCK.matches(clock.startupError!!))
            viewModel.refreshNow()
            val serverError = checked(viewModel)
            assertTrue(ErrorMapper.SERVER.matches(serverError.startupError!!))
            assertFalse(ErrorMapper.CLOCK.matches(serverError.startupError!!))
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
