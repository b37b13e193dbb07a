package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// The player screen (PlayerUi.PlayerScreen) as the detail page's Watch opens it, behind the
// licence, over the provider stand-in's Xtream catalogue.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2400dp")
class PlayerScreenTest {
    private val graph get() = (RuntimeEnvironment.getApplication() as MobileApp).graph
    private lateinit var standIn: ProviderStandIn

    @Before
    fun setUp() {
        StillAnimations.install()
        DeviceCodecs.register()
        standIn = ProviderStandIn()
        runBlocking {
            val library = graph.configImporter
            val playlist = library.add("Home", XtreamProvider(standIn.base, "demo", "secret"))
            ProviderSettings(graph).switchPlaylist(library.activate(playlist.id))
            graph.profileRepository.providers.loadJob?.join()
        }
    }

    @After
    fun tearDown() {
        standIn.close()
    }

    private fun ComposedScreen.waitFor(what: String, done: (List<String>) -> Boolean): List<String> {
        var texts = texts()
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(texts) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            texts = texts()
        }
        assertTrue("$what: $texts", done(texts))
        return texts
    }

    private fun ComponentActivity.tap() {
        val view = window.decorView
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + 50, action, view.width / 2f, view.height / 2f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    // Watch on a film opens the player screen with its title and the time left of it; a tap hides
    // the controls and the next one shows them again; Back comes back to the film's page.
    @Test
    fun watchOnAFilmOpensThePlayerScreenWithItsTitleAndTimeLeft() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            AppUtils.LicenseScreen(DataRepository(graph), null, null, null, Analytics2(Analytics2.Mode.TOP_TABS), SettingsActions {}, null, null, Composer.of(currentComposer), 0)
        }
        val screen = ComposedScreen(activity)
        screen.waitFor("the rails") { "Harbour Lights" in it }
        screen.click("Harbour Lights")
        screen.waitFor("the film's page") { "▶  Watch" in it }
        screen.click("▶  Watch")
        screen.waitFor("the player screen with the time left") { texts -> "Harbour Lights" in texts && texts.any { it.endsWith(" left") } }
        assertTrue(screen.tags().containsAll(listOf("screen-watch", "picture", "controls")))

        activity.tap()
        screen.waitFor("the controls hidden") { "controls" !in screen.tags() }
        activity.tap()
        screen.waitFor("the controls shown again") { "controls" in screen.tags() }

        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor("the film's page again") { "▶  Watch" in it && "screen-watch" !in screen.tags() }
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
    }
}
