package unnamed

import android.os.Looper
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowseViewModelTest {

    private val app = RuntimeEnvironment.getApplication() as MobileApp
    private val graph get() = app.graph

    // The playlist is added and switched to as the app does it, and its load awaited.
    private fun switchTo(name: String, provider: ProviderConfig) = runBlocking {
        val library = graph.configImporter
        val playlist = library.add(name, provider)
        ProviderSettings(graph).switchPlaylist(library.activate(playlist.id))
        graph.profileRepository.providers.loadJob?.join()
    }

    // The view model runs on the main looper, which the test turns until the state is there.
    private fun awaitState(model: BrowseViewModel, done: (BrowseState) -> Boolean): BrowseState {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(model.uiState.value)) {
            check(System.currentTimeMillis() < deadline) { "state never came: ${model.uiState.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return model.uiState.value
    }

    private fun titles(state: BrowseState, kind: RailKind): List<String> = state.rails.filter { it.kind == kind }
        .flatMap { it.items }.map { item ->
            when (val media = (item as MediaRailItem).media) {
                is Channel -> media.name
                is VodTitle -> media.name
            }
        }

    @Test
    fun browseStateComesFromThePlaylistAndEachSectionShowsItsOwn() {
        switchTo("Home", M3uProvider("${standIn.base}/playlist.m3u"))
        val model = BrowseViewModel(DataRepository(graph))
        val home = awaitState(model) { !it.isLoading && it.rails.any { rail -> rail.kind == RailKind.TITLES } }
        assertEquals(Section.HOME, home.section)
        assertEquals(listOf("News One", "News Two", "Sports One"), titles(home, RailKind.LIVE))
        assertTrue(titles(home, RailKind.TITLES).containsAll(listOf("Harbour Lights", "Night Train", "Coastline")))
        assertTrue(home.hero != null)

        model.selectSection(Section.MOVIES)
        val films = awaitState(model) { it.section == Section.MOVIES && !it.isLoading }
        assertEquals(listOf("Harbour Lights", "Night Train"), titles(films, RailKind.TITLES).sorted())
        assertEquals(SummaryKind.MOVIES, films.summary!!.kind)

        model.selectSection(Section.LIVE)
        val live = awaitState(model) { it.section == Section.LIVE && !it.isLoading }
        assertEquals(listOf("News One", "News Two", "Sports One"), titles(live, RailKind.LIVE))
        assertEquals("News One", live.hero!!.listing!!.title)
    }

    @Test
    fun filmsAndSeriesAreShownOnlyWhenThePortalHasThem() {
        switchTo("Portal", StalkerProvider("${standIn.base}/c/", "00:1A:79:00:00:01"))
        val portal = BrowseViewModel(DataRepository(graph))
        val empty = awaitState(portal) { it.libraryReady || it.statusMessage == null && it.portalInfo != null }
        assertEquals(listOf(Section.HOME, Section.LIVE, Section.MYLIST), empty.availability.sections())

        switchTo("Xtream", XtreamProvider(standIn.base, "demo", "secret"))
        val xtream = awaitState(portal) { it.portalInfo == standIn.base && it.statusMessage == null }
        assertEquals(Section.entries, xtream.availability.sections())
    }

    companion object {
        private lateinit var standIn: ProviderStandIn

        @BeforeClass @JvmStatic
        fun startStandIn() {
            standIn = ProviderStandIn()
        }

        @AfterClass @JvmStatic
        fun stopStandIn() = standIn.close()
    }
}
