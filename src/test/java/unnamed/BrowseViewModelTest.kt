/*
 * Drives BrowseViewModel under Robolectric against one ProviderStandIn shared by the whole class,
 * reading every result from the model's uiState. Each test first adds and activates a playlist
 * through the same configImporter and ProviderSettings calls the app makes, and waits for the
 * provider's load job. It then builds a fresh model and polls its state while turning the main
 * looper. The tests cover the rails and sections a playlist yields, which sections a Stalker or
 * Xtream provider offers, and when a section comes from cache rather than from a new load.
 */
package unnamed

import android.os.Looper
import java.time.Duration
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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

    /**
     * The Robolectric application is cast to MobileApp, so the cast throws if the test manifest
     * names another application class.
     */
    private val app = RuntimeEnvironment.getApplication() as MobileApp
    /**
     * A getter rather than a stored value, so every use reads app.graph afresh instead of keeping
     * the graph seen when the instance was built.
     */
    private val graph get() = app.graph

    // The playlist is added and switched to as the app does it, and its load awaited.
    private fun switchTo(name: String, provider: ProviderConfig) = runBlocking {
        val library = graph.configImporter
        val playlist = library.add(name, provider)
        // activate returns what switchPlaylist takes, so the playlist becomes the current one
        // before its load is awaited below.
        ProviderSettings(graph).switchPlaylist(library.activate(playlist.id))
        // loadJob is nullable: when no load is running, the ?. skips the join and the function
        // returns at once.
        graph.profileRepository.providers.loadJob?.join()
    }

    // Made as the dashboard makes it: the screens' factory builder with ListLambda's initializer.
    private fun browseViewModel(): BrowseViewModel {
        // A new ViewModelStore on every call means each call creates a fresh model through the
        // built factory instead of returning a cached one.
        val builder = ViewModelBuilder(1)
        builder.addInitializer(BrowseViewModel::class, ListLambda(DataRepository(graph), 0))
        return ViewModelProvider.create(ViewModelStore(), builder.build())[BrowseViewModel::class]
    }

    // The view model runs on the main looper, which the test turns (its clock too, for the
    // refresh's debounce delay) until the state is there.
    private fun awaitState(model: BrowseViewModel, done: (BrowseState) -> Boolean): BrowseState {
        // Polls for at most 30 seconds; each round advances the looper by 50 ms of virtual time
        // and sleeps 20 ms of real time, so work on other threads can also progress.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(model.uiState.value)) {
            // check throws IllegalStateException carrying the last state seen, so a timeout shows
            // how far loading got.
            check(System.currentTimeMillis() < deadline) { "state never came: ${model.uiState.value}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return model.uiState.value
    }

    /**
     * The cast to MediaRailItem throws if a rail of that kind holds any other item. The when has
     * no else branch, so as an expression it compiles only if Channel and VodTitle cover every
     * case of media's type.
     */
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
        val model = browseViewModel()
        // The wait needs loading to be over and a TITLES rail to be present, so the title checks
        // below never run on a state that has only live rails.
        val home = awaitState(model) { !it.isLoading && it.rails.any { rail -> rail.kind == RailKind.TITLES } }
        assertEquals(Section.HOME, home.section)
        // Live names are compared in their exact order, while the titles below are only checked as
        // a subset.
        assertEquals(listOf("News One", "News Two", "Sports One"), titles(home, RailKind.LIVE))
        assertTrue(titles(home, RailKind.TITLES).containsAll(listOf("Harbour Lights", "Night Train", "Coastline")))
        assertTrue(home.hero != null)

        model.selectSection(Section.MOVIES)
        val films = awaitState(model) { it.section == Section.MOVIES && !it.isLoading }
        // Sorted before comparing, so the rail's order does not matter; Coastline is not among the
        // films.
        assertEquals(listOf("Harbour Lights", "Night Train"), titles(films, RailKind.TITLES).sorted())
        assertEquals(SummaryKind.MOVIES, films.summary!!.kind)

        model.selectSection(Section.LIVE)
        val live = awaitState(model) { it.section == Section.LIVE && !it.isLoading }
        assertEquals(listOf("News One", "News Two", "Sports One"), titles(live, RailKind.LIVE))
        // Both hero and listing must be non-null, or !! throws before the comparison runs.
        assertEquals("News One", live.hero!!.listing!!.title)

        // A search is kept, and saved with the recent ones.
        model.search("Night")
        val settings = graph.settingsRepository
        val deadline = System.currentTimeMillis() + 30_000
        // The saved SearchState is read directly from the settings store until it holds the query,
        // with "Night" once in its recent list; this loop turns the looper but does not sleep.
        while (runBlocking { settings.get("search", SearchState.serializer(), settings.dataStore) } != SearchState("Night", listOf("Night"))) {
            check(System.currentTimeMillis() < deadline) { "search never saved" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals("Night", model.uiState.value.search.query)
    }

    @Test
    fun filmsAndSeriesAreShownOnlyWhenThePortalHasThem() {
        switchTo("Portal", StalkerProvider("${standIn.base}/c/", "00:1A:79:00:00:01"))
        val portal = browseViewModel()
        // Either condition ends the wait: the library is ready, or portal info has arrived with no
        // status message.
        val empty = awaitState(portal) { it.libraryReady || it.statusMessage == null && it.portalInfo != null }
        // For this portal, availability lists only Home, Live and My List.
        assertEquals(listOf(Section.HOME, Section.LIVE, Section.MYLIST), empty.availability.sections())

        switchTo("Xtream", XtreamProvider(standIn.base, "demo", "secret"))
        val xtream = awaitState(portal) { it.portalInfo == standIn.base && it.statusMessage == null }
        // Section.entries lists every section in declaration order, so the Xtream source offers
        // all of them.
        assertEquals(Section.entries, xtream.availability.sections())
    }

    @Test
    fun aCachedSectionIsShownAtOnceUntilItsRequestChanges() {
        switchTo("Home", M3uProvider("${standIn.base}/playlist.m3u"))
        // The playlist's guide is imported first: a new guide is a new request too.
        val epg = graph.profileRepository.epgRepository
        // Blocks until the guide's progress reports DONE; withTimeout throws
        // TimeoutCancellationException after 30 seconds.
        runBlocking { withTimeout(30_000) { epg.progressView.first { it.kind == ProgressStateKind.DONE } } }
        // So is the portal's state that the browse screen reads: the model's first load runs at
        // once on what its sources hold, and what they bring after it (the guide's generation, the
        // loaded playlist) folds into one debounced refresh, which reads Home again under the
        // request that stays. Home is awaited once that refresh has run.
        val providers = graph.profileRepository.providers
        // Waits until the settings flow's state equals the provider selection's current state, so
        // the model is created over sources that have settled.
        runBlocking { withTimeout(30_000) { DataRepository(graph).settingsRepository().settings.first { it.state == providers.selection.state.value } } }
        val model = browseViewModel()
        val home = awaitState(model) {
            // A null retryJob or refreshJob counts as finished through != true, so the wait ends
            // once guideSource is set and no job is active.
            !it.isLoading && it.rails.isNotEmpty() && model.guideSource != null &&
                model.retryJob?.isActive != true && model.refreshJob?.isActive != true
        }
        model.selectSection(Section.MOVIES)
        awaitState(model) { it.section == Section.MOVIES && !it.isLoading }

        // Home was read under the same request: it comes back from the cache, before any load.
        model.selectSection(Section.HOME)
        // isLoading is read straight after selectSection, with no turn of the looper, so false
        // proves the rails came synchronously from the cache.
        assertEquals(false, model.uiState.value.isLoading)
        assertEquals(home.rails, model.uiState.value.rails)

        // A stored change of the rail filters is a new request: the cached films are dropped.
        runBlocking {
            // The raw rail_filters preference is written as the JSON that the model reads, without
            // going through any setter.
            graph.settingsRepository.dataStore.edit { it[stringPreferencesKey("rail_filters")] = "{\"genreOrder\":\"name\"}" }
        }
        val deadline = System.currentTimeMillis() + 30_000
        // Waits until the model's railFilters shows the stored genreOrder, so the next section
        // change is made under the new request.
        while (model.railFilters.genreOrder != "name") {
            check(System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        model.selectSection(Section.MOVIES)
        // Read at once after selecting: true shows the films cached under the old filters were not
        // reused.
        assertEquals(true, model.uiState.value.isLoading)
        awaitState(model) { it.section == Section.MOVIES && !it.isLoading }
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
