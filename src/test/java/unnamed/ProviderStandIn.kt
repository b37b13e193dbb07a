package unnamed

import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import app.fenrivan.mobile.MobileApp
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket

/** Runs stubs/provider/ProviderServer.java on a free 127.0.0.1 port for the tests. */
class ProviderStandIn : AutoCloseable {
    val port: Int = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val base = "http://127.0.0.1:$port"
    private val process: Process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path,
        "stubs/provider/ProviderServer.java", "stubs/provider/data", port.toString(),
    ).redirectErrorStream(true).start()

    init {
        // The server says where it listens once it does.
        val line = process.inputStream.bufferedReader().readLine()
        check(line != null && line.contains(base)) { "provider stand-in did not start: $line" }
    }

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}

/** A test class whose tests share one provider stand-in. */
open class ProviderTests {
    companion object {
        lateinit var standIn: ProviderStandIn

        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            standIn = ProviderStandIn()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIn() {
            standIn.close()
        }
    }
}

/**
 * A player-screen test class: each test has its own provider stand-in (its account counts the
 * streams of the last minute against two connections), whose Xtream account is the playlist in use.
 */
open class XtreamPlayerTests {
    protected val graph: AppComponents get() = (RuntimeEnvironment.getApplication() as MobileApp).graph
    protected lateinit var standIn: ProviderStandIn

    @Before
    fun startStandIn() {
        StillAnimations.install()
        DeviceCodecs.register()
        standIn = ProviderStandIn()
        useXtream(graph, standIn)
    }

    @After
    fun stopStandIn() {
        standIn.close()
    }
}
