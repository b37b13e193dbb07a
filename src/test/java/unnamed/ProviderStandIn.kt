package unnamed

import androidx.activity.ComponentActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import app.fenrivan.mobile.MobileApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket

/** Runs stubs/provider/ProviderServer.java on a free 127.0.0.1 port for the tests. */
class ProviderStandIn : AutoCloseable {
    /**
     * Binding port 0 and closing the socket straight away yields a free port number for the child
     * process to bind.
     */
    val port: Int = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val base = "http://127.0.0.1:$port"
    /**
     * Launches the test JVM's own java binary. The relative stub paths resolve against the test
     * run's working directory, and merging stderr means the line read below is either the server's
     * announcement or its error.
     */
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
        // waitFor makes close return only once the process has exited.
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
    protected lateinit var controller: ActivityController<ComponentActivity>

    @Before
    fun startStandIn() {
        // Animations and codecs are set up before any screen is built in the test.
        StillAnimations.install()
        DeviceCodecs.register()
        standIn = ProviderStandIn()
        useXtream(graph, standIn)
    }

    @After
    fun stopStandIn() {
        // The controller is only initialised if the test called browse.
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
            // Idling the main looper runs the work posted during teardown before the server stops.
            ShadowLooper.idleMainLooper()
        }
        StillAnimations.remove()
        standIn.close()
    }

    // The browse screen behind the licence, as the app shows it.
    protected fun browse(): ComposedScreen {
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().showBrowse(graph)
        return ComposedScreen(controller.get())
    }

    // The Live TV section's card of the channel opens its page; Watch live opens the player screen.
    protected fun watchLive(name: String): ComposedScreen {
        val screen = browse()
        screen.waitFor("the tabs") { "Live TV" in it }
        screen.clickTab("Live TV")
        // clickCard throws until the card has been composed, so wrapping it in runCatching makes
        // it a condition to poll.
        screen.waitFor("the live section's card") { runCatching { screen.clickCard(name) }.isSuccess }
        screen.waitFor("the channel's page") { "▶  Watch live" in it }
        screen.click("▶  Watch live")
        return screen
    }
}
