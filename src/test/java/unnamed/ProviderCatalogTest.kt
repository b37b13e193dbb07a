package unnamed

import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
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
    private val graph get() = app.graph
    private val providers get() = graph.profileRepository.providers
    private val settings get() = ProviderSettings(graph)

    private suspend fun switchTo(config: ProviderConfig?) {
        settings.switchPlaylist(config)
        providers.loadJob?.join()
    }

    @Test
    fun eachPlaylistKindIsKeptSwitchedToAndLoaded() = runBlocking {
        val library = graph.configImporter
        val base = standIn.base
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
        for ((playlist, vod, guide) in expected) {
            switchTo(library.activate(playlist.id))
            assertEquals(playlist.id, library.load().active)
            assertNull(providers.error.value)
            val state = providers.selection.state.value
            assertEquals(playlist.provider, state.provider)
            assertEquals(3, state.catalog!!.size)
            assertEquals(listOf("News", "Sports"), settings.loadGroupNames())
            val dao = providers.dao
            assertEquals(vod.first, dao.vodItems(state.movies!!, 0, 10).size)
            assertEquals(vod.second, dao.vodItems(state.series!!, 0, 10).size)
            assertEquals(guide, graph.profileRepository.epgRepository.stateView.value.url)
        }
        val channels = providers.loadItems(providers.selection.state.value, IdQuery(listOf("live:101", "live:103")))
        assertEquals(listOf("News One", "Sports One"), channels.map { (it as StreamItem).title })
    }

    @Test
    fun providerErrorsAreWordedByTheirCodes() = runBlocking {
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
        assertNull(providers.selection.state.value.catalog)
    }

    companion object {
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
