package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeSearchTest {
    // The search page (HomeScreenContent mode 0) over the stand-in's playlist: below two characters
    // the recent searches, or the hint when there are none; the channels that match; the note when
    // nothing does.
    @Test
    fun searchPageShowsTheHintTheMatchesAndTheNoMatchNote() {
        ProviderStandIn().use { standIn ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            runBlocking {
                val library = graph.configImporter
                val playlist = library.add("Home", M3uProvider("${standIn.base}/playlist.m3u"))
                ProviderSettings(graph).switchPlaylist(library.activate(playlist.id))
                graph.profileRepository.providers.loadJob?.join()
            }
            val repo = DataRepository(graph)
            val actions = object : HomeActions {
                override fun search(query: String) {}
                override fun open(entry: Any?) {}
            }
            // Each page composed as the list that holds it.
            fun shows(query: String, recent: List<String>, expected: (List<String>) -> Boolean) {
                val state = runBlocking { repo.searchPage(query, recent) }
                val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
                controller.get().setContent {
                    androidx.compose.foundation.lazy.LazyColumn {
                        HomeScreenContent(emptyList<Any>(), state, 0L, actions, null, state.listing, HintSource(null)).invoke(ComposeScopeBuilder(this))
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
}
