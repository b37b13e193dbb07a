/*
 * Checks the Live TV section's now and next lines and the programme guide grid under Robolectric
 * with native graphics. liveTv points the app at a ProviderStandIn playlist, waits for its XMLTV
 * guide import to finish, loads each channel's programmes at the test's start time and opens Live
 * TV. The tests compare the screen's texts against those loaded programmes instead of fixed
 * titles, so the guide's content can change without touching the assertions. still and restore
 * wrap every test, and each test destroys its activity before the standIn's use block closes it.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Native graphics: the image loader decodes the stand-in's logos as a device does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class GuideGridTest {
    /**
     * Read through the running application on each use, so it is the graph of the app Robolectric
     * built for the current test.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as MobileApp).graph

    @Before
    fun still() {
        warmNativeGraphics()
        // Undone by restore after each test.
        StillAnimations.install()
    }

    @After
    fun restore() = StillAnimations.remove()

    // The browse screen's Live TV over the stand-in's playlist, its XMLTV guide imported as the app
    // imports it, with what is on now and next on each channel.
    private fun liveTv(standIn: ProviderStandIn): Triple<ActivityController<ComponentActivity>, ComposedScreen, List<List<Programme>>> {
        // Taken before the import so the programmes are the ones on air when the test started.
        val now = System.currentTimeMillis()
        useM3u(graph, standIn)
        val onAir = runBlocking {
            val epg = graph.profileRepository.epgRepository
            // Waits at most 30 s for the guide's progress to reach DONE; withTimeout throws
            // otherwise and the test fails.
            withTimeout(30_000) { epg.progressView.first { it.kind == ProgressStateKind.DONE } }
            // !! fails the test when the finished import left no generation.
            val generation = epg.stateView.value.importGeneration!!
            // One list per channel id, in this order; index 0 is used as on now and index 1 as
            // next, so each list needs at least two programmes.
            listOf("news.one", "news.two", "sports.one").map { epg.loadProgrammes(generation, now, it)!! }
        }
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // Browse is shown over the same graph the playlist was set on.
        controller.get().showBrowse(graph)
        val screen = ComposedScreen(controller.get())
        screen.waitFor("the live section") { "Live TV" in it }
        screen.clickTab("Live TV")
        return Triple(controller, screen, onAir)
    }

    // Behind the licence, with the stand-in's guide imported: the Live TV section's channel cards
    // show the programme on now and the next one, and so does its hero (News One).
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun liveCardsAndTheHeroShowWhatIsOnNowAndNext() {
        ProviderStandIn().use { standIn ->
            val (controller, screen, onAir) = liveTv(standIn)
            // Two lines per channel, "Now · title" then "Next · title", six in all for the three
            // channels.
            val lines = onAir.flatMap { listOf("Now \u00b7 " + it[0].title, "Next \u00b7 " + it[1].title) }
            screen.waitFor("now and next on the cards and the hero") { texts ->
                texts.containsAll(lines) && texts.count { it == lines[0] } == 2 && texts.count { it == lines[1] } == 2
            }
            controller.pause().stop().destroy()
        }
    }

    // Behind the licence, over the stand-in's playlist and XMLTV guide as the app imports them: the
    // live section's Guide opens the grid, where each channel's row shows what is on now and next;
    // a programme opens its details, Later moves the 6 h window on by an hour, and a channel cell
    // opens the channel's page.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun theGuideOpensFromTheLiveSectionWithNowAndNextAndACellOpensTheProgrammeOrTheChannel() {
        ProviderStandIn().use { standIn ->
            val now = System.currentTimeMillis()
            val (controller, screen, onAir) = liveTv(standIn)
            val activity = controller.get()
            screen.waitFor("the guide link") { "Guide" in it }
            screen.click("Guide")
            val nowAndNext = onAir.flatMap { listOf(it[0].title, it[1].title) }
            // Rows read as the channel's number, two spaces, then its name.
            screen.waitFor("now and next") { it.containsAll(listOf("1  News One", "2  News Two", "3  Sports One") + nowAndNext) }

            // The group chip opens the group picker (AppUtils.GroupSearchList, its list
            // LeadingListContent): the filter narrows the groups or says none matches, a group
            // picked shows its rows, and the group in use, first in the picker, picked again
            // shows all channels.
            screen.click("All channels  \u25be")
            // Each group is listed with its channel count: News 2, Sports 1.
            screen.waitFor("the groups with their counts") { it.containsAll(listOf("News", "2", "Sports", "1")) }
            screen.type("guide-groups", "xyz")
            screen.waitFor("no group matching") { "No group matches \u201cxyz\u201d." in it }
            screen.type("guide-groups", "spo")
            // "spo" keeps Sports and drops News.
            screen.waitFor("the group that matches") { "Sports" in it && "News" !in it }
            screen.click("Sports")
            // The chip takes the group's name and only its rows stay.
            screen.waitFor("the group's rows") { "Sports  \u25be" in it && "3  Sports One" in it && "1  News One" !in it }
            screen.click("Sports  \u25be")
            screen.waitFor("the group in use first") { "Sports" in it }
            // The group in use picked again clears the filter.
            screen.click("Sports")
            screen.waitFor("all channels again") { "All channels  \u25be" in it && "1  News One" in it }

            // Sports One's programme on now.
            val current = onAir[2][0]
            screen.click(current.title)
            // !! needs the programme to have a description.
            screen.waitFor("the programme's details") { current.description!! in it }
            // The guide picture (ComposeLambda2 kind 6) shows the channel's logo, loaded through the
            // app's image loader from the stand-in's file.
            fun pictureTags(): List<String> {
                // Depth-first search of the view tree for the first view that is a
                // ViewRootForTest.
                fun root(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
                fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
                // The unmerged tree keeps tags that sit inside merged nodes reachable.
                val picture = nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "guide-picture" }
                // Tags of the picture node and all its descendants; empty when no node is tagged
                // guide-picture.
                return picture?.let { nodes(it) }.orEmpty().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
            }
            screen.waitFor("the channel's logo in the guide picture") { "artwork" in pictureTags() }

            val time = SimpleDateFormat("HH:mm", Locale.ROOT)
            // Rounds now down to a whole half hour, e.g. 10:47 gives 10:30; after Later the 6 h
            // window should read 11:30 – 17:30, start plus 1 h to start plus 7 h.
            val start = (now / 1_800_000L) * 1_800_000L
            screen.click("Later")
            screen.waitFor("the window an hour on") { time.format(Date(start + 3_600_000L)) + " \u2013 " + time.format(Date(start + 7 * 3_600_000L)) in it }

            screen.click("3  Sports One")
            // The numbered row label gone while the name stays shows the channel's page replaced
            // the grid.
            screen.waitFor("the channel's page") { "Sports One" in it && "3  Sports One" !in it }
            controller.pause().stop().destroy()
        }
    }
}
