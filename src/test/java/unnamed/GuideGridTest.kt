package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class GuideGridTest {
    private val graph get() = (RuntimeEnvironment.getApplication() as MobileApp).graph

    @Before
    fun still() = StillAnimations.install()

    @After
    fun restore() = StillAnimations.remove()

    private fun ComposedScreen.waitFor(what: String, done: (List<String>) -> Boolean) {
        var texts = texts()
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(texts) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            texts = texts()
        }
        assertTrue("$what: $texts", done(texts))
    }

    // Behind the licence, over the stand-in's playlist and XMLTV guide as the app imports them: each
    // channel's row shows what is on now and next; a programme opens its details, a channel cell
    // the channel; Later moves the 6 h window on by an hour.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun theGridShowsNowAndNextAndACellOpensTheProgrammeOrTheChannel() {
        ProviderStandIn().use { standIn ->
            val now = System.currentTimeMillis()
            val opened = ArrayList<String>()
            val actions = object : GuideActions {
                override fun openProgramme(channel: Channel, programme: Programme) {
                    opened.add("${channel.name}: ${programme.title}")
                }

                override fun openChannel(channel: Channel) {
                    opened.add(channel.name)
                }
            }
            val (state, onAir) = runBlocking {
                val library = graph.configImporter
                val playlist = library.add("Home", M3uProvider("${standIn.base}/playlist.m3u"))
                ProviderSettings(graph).switchPlaylist(library.activate(playlist.id))
                graph.profileRepository.providers.loadJob?.join()
                val epg = graph.profileRepository.epgRepository
                withTimeout(30_000) { epg.progressView.first { it.kind == ProgressStateKind.DONE } }
                val generation = epg.stateView.value.importGeneration!!
                val onAir = listOf("news.one", "news.two", "sports.one").map { epg.loadProgrammes(generation, now, it)!! }
                GuideState.load(graph, actions, now, null)!! to onAir
            }
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            val activity = controller.get()
            activity.setContent { GuideComposables.guide(state) }
            val screen = ComposedScreen(activity)
            val nowAndNext = onAir.flatMap { listOf(it[0].title, it[1].title) }
            screen.waitFor("now and next") { it.containsAll(listOf("1  News One", "2  News Two", "3  Sports One") + nowAndNext) }

            val current = onAir[2][0]
            screen.click(current.title)
            screen.waitFor("the programme's details") { current.description!! in it }
            screen.click("3  Sports One")
            assertEquals(listOf("Sports One: ${current.title}", "Sports One"), opened)

            val time = SimpleDateFormat("HH:mm", Locale.ROOT)
            val start = state.ui.value.timeWindow().start
            screen.click("Later")
            screen.waitFor("the window an hour on") { time.format(Date(start + 3_600_000L)) + " \u2013 " + time.format(Date(start + 7 * 3_600_000L)) in it }
            controller.pause().stop().destroy()
        }
    }
}
