package unnamed

import androidx.paging.PagingSource
import android.os.Looper
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProviderCatalogTest {

    private val app = RuntimeEnvironment.getApplication() as MobileApp
    /**
     * These are getters, so every access reads the graph of the application running the current
     * test.
     */
    private val graph get() = app.graph
    private val providers get() = graph.profileRepository.providers
    private val settings get() = ProviderSettings(graph)

    /**
     * switchPlaylist starts a load, and joining loadJob waits for it to finish; when there is no
     * job, there is nothing to wait for.
     */
    private suspend fun switchTo(config: ProviderConfig?) {
        settings.switchPlaylist(config)
        providers.loadJob?.join()
    }

    // The view models run on the main looper, which the test turns until the state is there.
    private fun <T> awaitState(flow: StateFlow<T>, done: (T) -> Boolean): T {
        // Polls for up to 30 s. Each round idles the main looper so posted work runs, then sleeps
        // 20 ms so background work can move on; on timeout, check reports the last state seen.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(flow.value)) {
            check(System.currentTimeMillis() < deadline) { "state never came: ${flow.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return flow.value
    }

    @Test
    fun eachPlaylistKindIsKeptSwitchedToAndLoaded() = runBlocking {
        val library = graph.configImporter
        val base = standIn.base
        // add returns the stored playlist, and load lists the playlists in the order they were
        // added.
        val m3u = library.add("Home", M3uProvider("$base/playlist.m3u"))
        val xtream = library.add("Xtream", XtreamProvider(base, "demo", "secret"))
        val stalker = library.add("Portal", StalkerProvider("$base/c/", "00:1A:79:00:00:01"))
        assertEquals(listOf(m3u, xtream, stalker), library.load().list)

        // Films, series and the guide source each kind gives: the M3U header names its guide.
        val expected = listOf(
            Triple(m3u, 2 to 1, "$base/guide.xml"),
            Triple(xtream, 2 to 1, "$base/xmltv.php?username=demo&password=secret"),
            Triple(stalker, 0 to 0, null),
        )
        // Each entry pairs a playlist with its expected film and series counts and guide URL. The
        // portal kind gives no films, no series and no guide.
        for ((playlist, vod, guide) in expected) {
            switchTo(library.activate(playlist.id))
            assertEquals(playlist.id, library.load().active)
            assertNull(providers.error.value)
            val state = providers.selection.state.value
            assertEquals(playlist.provider, state.provider)
            // All three kinds give the same three channels, grouped into News and Sports.
            assertEquals(3, state.catalog!!.size)
            assertEquals(listOf("News", "Sports"), settings.loadGroupNames())
            val dao = providers.dao
            assertEquals(vod.first, dao.vodItems(state.movies!!, 0, 10).size)
            assertEquals(vod.second, dao.vodItems(state.series!!, 0, 10).size)
            assertEquals(guide, graph.profileRepository.epgRepository.stateView.value.url)
        }
        // IdQuery loads channels by their "live:<id>" keys, in the order the keys are given.
        val channels = providers.loadItems(providers.selection.state.value, IdQuery(listOf("live:101", "live:103")))
        assertEquals(listOf("News One", "Sports One"), channels.map { (it as StreamItem).title })
    }

    @Test
    fun providerErrorsAreWordedByTheirCodes() = runBlocking {
        // A wrong password and an unknown MAC each fail authentication and leave a kind-specific
        // error code.
        switchTo(XtreamProvider(standIn.base, "demo", "wrong"))
        assertEquals("xtream_auth_failed", providers.error.value)
        switchTo(StalkerProvider(standIn.base, "00:1A:79:00:00:99"))
        assertEquals("stalker_auth_failed", providers.error.value)
        // Not a playlist: the answer holds no entries.
        switchTo(M3uProvider(standIn.base + "/accounts.txt"))
        assertEquals("m3u_playlist_empty", providers.error.value)
        val stopped = ProviderStandIn().apply { close() }
        switchTo(M3uProvider(stopped.base + "/playlist.m3u"))
        assertEquals("provider_unreachable", providers.error.value)
        // A failed load keeps no catalogue.
        assertNull(providers.selection.state.value.catalog)
    }

    @Test
    fun channelTabsNumbersPagesFavouritesAndSearch() = runBlocking {
        switchTo(XtreamProvider(standIn.base, "demo", "secret"))
        val stops = graph.pagingRepository.stopListRepository
        // Expected tabs: favourites first, then all channels, then one tab per group with its
        // channel count (two in News, one in Sports).
        val all = ChannelTab(TabKind.ALL, "", 3)
        assertEquals(
            listOf(ChannelTab(TabKind.FAVOURITES, "", 0), all, ChannelTab(TabKind.GROUP, "News", 2), ChannelTab(TabKind.GROUP, "Sports", 1)),
            stops.buildGroupList(),
        )
        val sports = MediaItem("103", "live")
        // Position numbers count from 1 across the full list, so Sports One, the third channel, is
        // number 3.
        assertEquals(3, stops.getPositionNumber(sports))

        // Toggling the favourite raises the favourites tab count to 1. The row it then loads
        // carries the channel's key, its number 3 and the favourite flag set.
        stops.toggleFavourite(sports)
        assertEquals(ChannelTab(TabKind.FAVOURITES, "", 1), stops.buildGroupList().first())
        val favourite = stops.loadPage(ChannelTab(TabKind.FAVOURITES, "", 1), 0, 10).single()
        assertEquals(ChannelRow("live:103", favourite.item, 3, true, false), favourite)

        // A window of one in the middle of the list knows what lies on either side.
        val page = PagedListLoader(stops, all).load(PagingSource.LoadParams.Refresh(1, 1, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("News Two"), page.data.map { (it as ChannelRow).item.title })
        // In a list of three, the window at index 1 holds one item and leaves one item before it
        // and one after it.
        assertEquals(listOf(1, 2, 1, 1), listOf(page.prevKey, page.nextKey, page.itemsBefore, page.itemsAfter))
        // A window before key 2 stops at the start.
        val before = PagedListLoader(stops, all).load(PagingSource.LoadParams.Prepend(2, 5, false)) as PagingSource.LoadResult.Page
        // Asking for five items before key 2 returns only the two at indexes 0 and 1, and gives no
        // earlier key.
        assertEquals(listOf(2, null), listOf(before.data.size, before.prevKey))

        // Title search ignores case, since "one" finds "News One", and the limit of 1 cuts the
        // results to the first match.
        assertEquals(listOf("News One", "News Two"), settings.searchChannels("News", 10).map { it.title })
        assertEquals(listOf("News One"), settings.searchChannels("one", 1).map { it.title })
    }

    @Test
    fun guideIsImportedWithNowNextAndOneChannelsSchedule() = runBlocking {
        switchTo(M3uProvider(standIn.base + "/playlist.m3u"))
        val epg = graph.profileRepository.epgRepository
        // Waits up to 30 s for the import's progress to reach DONE; the count it reports must
        // equal the programme count in the stored state.
        val done = withTimeout(30_000) { epg.progressView.first { it.kind == ProgressStateKind.DONE } }
        // The import generation labels the guide just stored, and the queries below read that
        // generation only.
        val generation = epg.stateView.value.importGeneration!!
        assertEquals(done.count, epg.stateView.value.programmeCount)

        // The stand-in moves its guide to today, so something is on now and something follows.
        val now = System.currentTimeMillis()
        val (current, next) = epg.loadProgrammes(generation, now, "news.one")!!
        // now falls inside the current programme, and the next programme starts exactly when the
        // current one stops.
        assertEquals(listOf(true, true), listOf(current.start <= now && now < current.stop, next.start == current.stop))

        // timeWindow gives the span the guide shows around now, and that span bounds the schedule
        // query below.
        val window = GuideUi(now, 0L, emptyList<Any>(), 3, 3, GuideLoadState.READY, 0, LockSettings(), ChannelKeySet(emptyList()), null).timeWindow()
        val schedule = epg.loadChannelProgrammes(generation, listOf("sports.one"), window.start, window.end)
        val programmes = schedule.getValue("sports.one")
        assertEquals(current.start, programmes.first().start)
        // The schedule has no gaps: each programme starts where the one before it stops.
        assertEquals(programmes.drop(1).map { it.start }, programmes.dropLast(1).map { it.stop })
    }

    @Test
    fun guideWindowStartsAtTheHalfHourAndMovesByTheOffset() {
        val at = 1_000_000_000L
        val guide = GuideUi(at, 0L, emptyList<Any>(), 0, 0, null, 0, LockSettings(), ChannelKeySet(emptyList()), null)
        // The start is rounded down to the half hour: 1,000,000,000 / 1,800,000 = 555.5, and 555 ×
        // 1,800,000 = 999,000,000. The end is six hours (21,600,000 ms) after the start.
        assertEquals(listOf(999_000_000L, 1_020_600_000L), guide.timeWindow().let { listOf(it.start, it.end) })
        // An offset of 3,600,000 ms (one hour) moves the window start to 999,000,000 + 3,600,000 =
        // 1,002,600,000.
        val later = GuideUi.copy(guide, 0L, 3_600_000L, null, 0, 0, null, 0, null, null, null, 0b1111101111101)
        assertEquals(1_002_600_000L, later.timeWindow().start)
    }

    @Test
    fun configImportStoresBufferProfileLanguageAndPlaylists() = runBlocking {
        val config = Json.parseToJsonElement(
            """{"bufferProfile":"large","language":"fr","active":"p1",
               "playlists":[{"id":"p1","name":"Box","provider":{"type":"xtream","serverUrl":"${standIn.base}","username":"demo","password":"secret"}}]}""",
        ).jsonObject
        // One stored-preferences object sets the buffer profile, the language and the playlist
        // list along with its active entry.
        settings.applyStoredPreferences(config)
        assertEquals(BufferProfile.LARGE, settings.loadBufferProfile())
        val repository = graph.settingsRepository
        assertEquals("fr", repository.get("language", String.serializer(), repository.dataStore))
        val playlists = graph.configImporter.load()
        assertEquals(XtreamProvider(standIn.base, "demo", "secret"), playlists.activePlaylist()!!.provider)
        // An unknown profile name reads back as the default.
        settings.applyStoredPreferences(Json.parseToJsonElement("""{"bufferProfile":"huge"}""").jsonObject)
        assertEquals(BufferProfile.BALANCED, settings.loadBufferProfile())

        // saveProfile writes the whole profile list, with its active id, under the "profiles" key.
        settings.saveProfile(Profiles(listOf("default", "kids"), "kids"))
        assertEquals(Profiles(listOf("default", "kids"), "kids"), repository.get("profiles", Profiles.serializer(), repository.dataStore))
    }

    @Test
    fun multiViewTakesTheNextVisibleChannelsUpToTheSlots() = runBlocking {
        switchTo(XtreamProvider(standIn.base, "demo", "secret"))
        // filterStreamItems turns the channel key into its stream item.
        val second = settings.filterStreamItems(listOf("live:102")).single()
        // A phone allows two streams: the requested one and the channel after it.
        assertEquals(listOf("News Two", "Sports One"), settings.multiViewStreams(second).map { it.title })
        // With Sports One hidden, the other visible channel, News One, fills the second slot.
        graph.libraryRepository.saveSelection(ChannelSelection(hiddenChannels = listOf("live:103")))
        assertEquals(listOf("News Two", "News One"), settings.multiViewStreams(second).map { it.title })
        // An account limited to one connection leaves multi-view with only the requested stream.
        switchTo(XtreamProvider(standIn.base, "demo", "secret", maxConnections = 1))
        assertEquals(listOf("News Two"), settings.multiViewStreams(second).map { it.title })
    }

    @Test
    fun filmsSeriesAndEpisodesReadBackFromTheCatalogue() = runBlocking {
        val data = DataRepository(graph)
        for (provider in listOf(XtreamProvider(standIn.base, "demo", "secret"), M3uProvider(standIn.base + "/playlist.m3u"))) {
            switchTo(provider)
            val state = providers.selection.state.value
            // Films sorted by NAME come back in alphabetical order for both playlist kinds.
            val films = data.fetchFor(state, ContentType.MOVIE, SortOrder.NAME, 10).map { it as VodItem }
            assertEquals(listOf("Harbour Lights", "Night Train"), films.map { it.name })
            val series = data.fetchByKind(state, ContentQuery(ContentType.SERIES)).single() as VodItem
            assertEquals("Coastline", series.name)
            if (provider is XtreamProvider) {
                // Looking films up by id is only checked for the Xtream playlist.
                assertEquals(listOf("Night Train"), data.fetchWithIds(state, ContentType.MOVIE, intArrayOf(202)).map { (it as VodItem).name })
            }
            val episodes = providers.seriesEpisodes(state, series.itemId)
            assertEquals(listOf(1 to 1, 2 to 1), episodes.map { it.season to it.number })
            // Episode URLs are built as series/<user>/<password>/<episode id>.mp4 on the server's
            // base.
            assertEquals(standIn.base + "/series/demo/secret/302.mp4", episodes.last().url)
            // The channels of the item's group, around it.
            val stops = data.loadStops(MediaItem(if (provider is XtreamProvider) "101" else standIn.base + "/streams/101.m3u8", "live", group = "News"))
            assertEquals(listOf("News One", "News Two"), stops.map { (it as Channel).name })
        }
    }

    @Test
    fun httpsPortalThatFailsTlsFallsBackToHttpUnderItsPolicy() = runBlocking {
        // The stand-in speaks plain http, so https to it fails in the TLS handshake.
        val address = "https://127.0.0.1:${standIn.port}"
        switchTo(XtreamProvider(address, "demo", "secret"))
        // With the default scheme preference, a failed TLS handshake leaves the provider
        // unreachable.
        assertEquals("provider_unreachable", providers.error.value)
        switchTo(XtreamProvider(address, "demo", "secret", scheme = SchemePreference.HTTPS))
        // With the https preference, the same address loads once it falls back to plain http.
        assertNull(providers.error.value)
        // The guide, named before the fallback, is fetched over http as well.
        val guide = graph.profileRepository.epgRepository.stateView.value.url!!
        assertEquals(standIn.base + "/xmltv.php?username=demo&password=secret", ProviderHttp.fallenBack(guide))
        val channel = providers.loadItems(providers.selection.state.value, IdQuery(listOf("live:101"))).single() as StreamItem
        // Stream URLs are built on the http base as well.
        assertEquals(standIn.base + "/live/demo/secret/101.m3u8", channel.url)
    }

    @Test
    fun titleDetailsExtrasAndSeasons() = runBlocking {
        switchTo(XtreamProvider(standIn.base, "demo", "secret"))
        val data = DataRepository(graph)
        val state = providers.selection.state.value
        val film = (data.fetchFor(state, ContentType.MOVIE, SortOrder.NAME, 10).first() as VodItem).toMediaItem("movie")
        // Waits until details, related titles and more titles have all loaded and a refresh time
        // has been set.
        val page = awaitState(DetailViewModel(data, film).uiState) { it.detailsLoaded && it.relatedLoaded && it.moreLoaded && it.refreshedAt != null }
        assertEquals("R. Vale", page.details!!["director"]!!.jsonPrimitive.content)
        assertEquals(listOf("Night Train"), page.related.items.map { (it as VodItem).name })
        assertEquals(listOf("Night Train", "Harbour Lights"), page.more.items.map { (it as VodItem).name })

        val series = (data.fetchByKind(state, ContentQuery(ContentType.SERIES)).single() as VodItem).toMediaItem("series")
        val seasons = awaitState(DetailViewModel(data, series).uiState) { !it.isLoading && it.seasons.isNotEmpty() }
        // The series' seasons list holds its two episodes, 301 and 302.
        assertEquals(listOf("301", "302"), seasons.seasons.map { (it as Episode).episodeId })
        // Another page of the series finds its seasons in the cache: no load starts.
        val again = DetailViewModel(data, series)
        // A new view model for the same series starts out not loading, because the first one left
        // its seasons in the cache.
        assertEquals(false, again.uiState.value.isLoading)
        assertEquals(2, awaitState(again.uiState) { it.seasons.isNotEmpty() }.seasons.size)
    }

    companion object {
        /**
         * Set in start before any test of the class runs, and closed in stop after the last one.
         */
        lateinit var standIn: ProviderStandIn

        @BeforeClass
        @JvmStatic
        fun start() {
            standIn = ProviderStandIn()
            // The app's backend calls go to this machine too.
            System.setProperty("app.base_url", standIn.base)
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            standIn.close()
        }
    }
}
