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
import androidx.compose.ui.text.AnnotatedString
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HomeSearchTest {
    // The search page (HomeScreenContent mode 0) over the stand-in's playlist: below two characters
    // the recent searches, or the hint when there are none; the channels that match; the note when
    // nothing does.
    @Test
    fun searchPageShowsTheHintTheMatchesAndTheNoMatchNote() {
        ProviderStandIn().use { standIn ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            useM3u(graph, standIn)
            val repo = DataRepository(graph)
            val actions = object : HomeActions {
                override fun search(query: String) {}
                override fun open(entry: Any?) {}
            }
            // Each page composed as the list that holds it.
            fun shows(query: String, recent: List<String>, expected: (List<String>) -> Boolean) {
                // Searched from home: no section comes first.
                val state = runBlocking { repo.searchPage(query, recent) }
                val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
                controller.get().setContent {
                    androidx.compose.foundation.lazy.LazyColumn {
                        HomeScreenContent(emptyList<Any>(), state, 0L, actions, null, state.listing, null).invoke(ComposeScopeBuilder(this))
                    }
                }
                val texts = ComposedScreen(controller.get()).texts()
                assertTrue("$query: $texts", expected(texts))
                controller.pause().stop().destroy()
            }
            shows("n", listOf("sports")) { "sports" in it }
            shows("n", emptyList()) { "Type at least 2 characters. Everything is searched at once \u2014 channels first." in it }
            shows("news", emptyList()) { it.containsAll(listOf("News One", "News Two")) && "Sports One" !in it }
            shows("zz", emptyList()) { "Nothing matches \u201czz\u201d." in it }
        }
    }

    // Behind the licence, over the stand-in's playlist: the home section's Search opens the search,
    // which looks up what is typed once typing stops; a query with results lists the matching
    // channels, and one with none says so.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun searchOpensFromTheBrowseScreenWithResultsAndWithNone() {
        StillAnimations.install()
        ProviderStandIn().use { standIn ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            useM3u(graph, standIn)
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            val activity = controller.get()
            activity.showBrowse(graph)
            val screen = ComposedScreen(activity)
            fun type(text: String) {
                fun root(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
                fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
                val field = nodes(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).first { it.config.getOrNull(SemanticsProperties.TestTag) == "search-field" }
                field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            }
            screen.waitFor("the search chip") { "Search" in it }
            screen.click("Search")
            screen.waitFor("the hint") { "Type at least 2 characters. Everything is searched at once \u2014 channels first." in it }
            type("news")
            screen.waitFor("the channels found") { it.containsAll(listOf("News One", "News Two")) && "Sports One" !in it }
            type("zz")
            screen.waitFor("the note") { "Nothing matches \u201czz\u201d." in it }
            controller.pause().stop().destroy()
        }
    }
}
