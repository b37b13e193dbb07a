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

    // A tab: the clickable node holding only the section's name (a rail's title is no button).
    private fun ComposedScreen.clickTab(activity: ComponentActivity, name: String) {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val all = nodes(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
        val tab = all.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } == listOf(name) }
        tab.config[SemanticsActions.OnClick].action!!.invoke()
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
            useM3u(graph, standIn)
            val onAir = runBlocking {
                val epg = graph.profileRepository.epgRepository
                withTimeout(30_000) { epg.progressView.first { it.kind == ProgressStateKind.DONE } }
                val generation = epg.stateView.value.importGeneration!!
                listOf("news.one", "news.two", "sports.one").map { epg.loadProgrammes(generation, now, it)!! }
            }
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            val activity = controller.get()
            activity.showBrowse(graph)
            val screen = ComposedScreen(activity)
            screen.waitFor("the live section") { "Live TV" in it }
            screen.clickTab(activity, "Live TV")
            screen.waitFor("the guide link") { "Guide" in it }
            screen.click("Guide")
            val nowAndNext = onAir.flatMap { listOf(it[0].title, it[1].title) }
            screen.waitFor("now and next") { it.containsAll(listOf("1  News One", "2  News Two", "3  Sports One") + nowAndNext) }

            val current = onAir[2][0]
            screen.click(current.title)
            screen.waitFor("the programme's details") { current.description!! in it }
            // The guide picture (the channel's logo) over the details.
            assertTrue(screen.tags().toString(), "guide-picture" in screen.tags())

            val time = SimpleDateFormat("HH:mm", Locale.ROOT)
            val start = (now / 1_800_000L) * 1_800_000L
            screen.click("Later")
            screen.waitFor("the window an hour on") { time.format(Date(start + 3_600_000L)) + " \u2013 " + time.format(Date(start + 7 * 3_600_000L)) in it }

            screen.click("3  Sports One")
            screen.waitFor("the channel's page") { "Sports One" in it && "3  Sports One" !in it }
            controller.pause().stop().destroy()
        }
    }
}
