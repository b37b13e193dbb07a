/*
 * Tests the search page both composed alone and opened from the browse screen. The first test
 * builds each state through DataRepository.searchPage and composes it in a bare LazyColumn with
 * HomeActions that do nothing, so only what is shown is checked. The browse tests type into the
 * "search-field" tag and wait for the texts the search produces once typing stops, clicking
 * results, recent-search chips and the × to forget. recentSearchesKeepTheNewestTenEachOnce checks
 * SearchState.update on its own, with no screen.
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
import androidx.compose.ui.text.AnnotatedString
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
            // Every action does nothing, since the page is only read here.
            val actions = object : HomeActions {
                override fun search(query: String) {}
                override fun forget(query: String) {}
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
                // Texts are read once, right after setContent, with no waiting.
                val texts = ComposedScreen(controller.get()).texts()
                assertTrue("$query: $texts", expected(texts))
                controller.pause().stop().destroy()
            }
            // "n" is below two characters, so the recent search is listed instead of results.
            shows("n", listOf("sports")) { "sports" in it }
            // Below two characters with no recent searches, the hint shows.
            shows("n", emptyList()) { "Type at least 2 characters. Everything is searched at once \u2014 channels first." in it }
            // "news" matches both News channels and not Sports One.
            shows("news", emptyList()) { it.containsAll(listOf("News One", "News Two")) && "Sports One" !in it }
            // The note quotes the query in curly quotes.
            shows("zz", emptyList()) { "Nothing matches \u201czz\u201d." in it }
        }
    }

    // Behind the licence, over the stand-in's playlist: the home section's Search opens the search,
    // which looks up what is typed once typing stops; a query with results lists the matching
    // channels, and one with none says so.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun searchOpensFromTheBrowseScreenWithResultsAndWithNone() {
        onM3uBrowse { screen ->
            screen.waitFor("the search chip") { "Search" in it }
            screen.click("Search")
            screen.waitFor("the hint") { "Type at least 2 characters. Everything is searched at once \u2014 channels first." in it }
            // Typing replaces the field's text; the results come once typing stops.
            screen.type("search-field", "news")
            screen.waitFor("the channels found") { it.containsAll(listOf("News One", "News Two")) && "Sports One" !in it }
            screen.type("search-field", "zz")
            screen.waitFor("the note") { "Nothing matches \u201czz\u201d." in it }
        }
    }

    // Behind the licence: a query finds films and series too, and a title found opens its page.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun filmsAndSeriesAreFoundAndOpenTheirPages() {
        onM3uBrowse { screen ->
            screen.waitFor("the search chip") { "Search" in it }
            screen.click("Search")
            screen.waitFor("the search field") { "search-field" in screen.tags() }
            // "in" must match Night Train and Coastline while leaving out Harbour Lights and the
            // News One channel.
            screen.type("search-field", "in")
            screen.waitFor("the film and the series found") { it.containsAll(listOf("Night Train", "Coastline")) && "Harbour Lights" !in it && "News One" !in it }
            screen.click("Coastline")
            // The field's tag gone shows the search was left for the series' page.
            screen.waitFor("the series' page") { "search-field" !in screen.tags() && "Coastline" in it && "Episodes" in it }
        }
        StillAnimations.remove()
    }

    // Behind the licence: a channel found opens its page, as its card does, and the result opened
    // keeps its query; the search shows it as a chip under "Recent searches" while the field is
    // empty; the chip searches it again, its × forgets it.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun aRecentSearchIsAChipThatSearchesAgainAndIsForgotten() {
        onM3uBrowse { screen ->
            screen.waitFor("the search chip") { "Search" in it }
            screen.click("Search")
            screen.waitFor("the search field") { "search-field" in screen.tags() }
            screen.type("search-field", "news")
            screen.waitFor("the channels found") { "News One" in it }
            screen.click("News One")
            // Watch live marks the channel's own page.
            screen.waitFor("the channel's page") { "search-field" !in screen.tags() && "News One" in it && "▶  Watch live" in it }
            screen.back()
            screen.waitFor("the search chip") { "Search" in it }
            screen.click("Search")
            // The query from the opened result returns as a chip under Recent searches.
            screen.waitFor("the recent search") { it.containsAll(listOf("Recent searches", "news")) }
            screen.click("news")
            // The chip searches again, filling the results and hiding the recent list.
            screen.waitFor("its channels found again") { it.containsAll(listOf("News One", "News Two")) && "Recent searches" !in it }
            // An empty field brings the recent searches back.
            screen.type("search-field", "")
            screen.waitFor("the recent search again") { "news" in it }
            // The chip's × removes the query, leaving only the hint.
            screen.click("\u00d7")
            screen.waitFor("the recent search forgotten") { "news" !in it && "Type at least 2 characters. Everything is searched at once \u2014 channels first." in it }
        }
        StillAnimations.remove()
    }

    // The recent searches, as their chips list them: the newest first, each query once, ten at most.
    @Test
    fun recentSearchesKeepTheNewestTenEachOnce() {
        // Twelve queries, then q5 again: q5 moves from its old place to the front, and with ten
        // kept q2 and q1 fall off, leaving q5, q12 down to q6, then q4 and q3.
        val searched = (1..12).fold(SearchState()) { state, n -> state.update("q$n") }.update("q5")
        assertEquals(listOf("q5", "q12", "q11", "q10", "q9", "q8", "q7", "q6", "q4", "q3"), searched.recent)
    }
}
