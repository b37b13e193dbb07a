package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.fenrivan.mobile.MobileApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

// The settings page as the app opens it, over the app's graph and the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class SettingsPageTest {
    private val app = RuntimeEnvironment.getApplication() as MobileApp
    private val graph = app.graph
    private val opened = ArrayList<ActivityController<ComponentActivity>>()

    private fun open(): ComposedScreen {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        opened.add(controller)
        controller.get().setContent { SettingsPage.Page(graph) }
        return ComposedScreen(controller.get())
    }

    // The first text that the test asks for, once the page shows it.
    private fun ComposedScreen.await(what: (String) -> Boolean): String {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            texts().firstOrNull(what)?.let { return it }
            check(System.currentTimeMillis() < deadline) { "not shown: ${texts()}" }
            Thread.sleep(50)
        }
    }

    @Before
    fun holdAnimations() = StillAnimations.install()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        StillAnimations.remove()
    }

    @Test
    fun theUpdateCheckFindsTheStandInsReleaseAndAFileWithAnotherHashIsRefused() {
        // The feed publishes another digest than the file's.
        val feed = File(backend.dir, "app_apks.json")
        feed.writeText(feed.readText().replace(Regex("\"sha256\": \"[0-9a-f]+\""), "\"sha256\": \"${"0".repeat(64)}\""))
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val page = open()
        page.await { it == "Version 1106 is available." }
        page.click("Install the update")
        page.await { it == "The file did not match the published update and was deleted. Nothing was installed." }
        assertTrue(File(app.cacheDir, "updates").list().isNullOrEmpty())
    }

    companion object {
        lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun start() {
            backend = BackendStandIn()
            System.setProperty("app.base_url", backend.base)
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            backend.close()
            System.clearProperty("app.base_url")
        }
    }
}
