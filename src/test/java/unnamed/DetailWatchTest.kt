/*
 * Drives the app's title pages under Robolectric over the Xtream catalogue that XtreamPlayerTests
 * prepares. Each test opens a title from the browse rails with page, clicks through the page's
 * labels, and waits either on the screen's texts or on the request held by graph.player. Playback
 * is judged by the request's URL suffix and start second, and the resume test also reads the
 * stored position from playbackRepository's history. Every click is preceded by a wait for the
 * label it targets, so no click runs before the composition shows it.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The qualifiers set a 960 by 2400 dp screen for every test in the class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2400dp")
class DetailWatchTest : XtreamPlayerTests() {
    // Behind the licence, over the stand-in's Xtream catalogue: a title's page from its rail card.
    private fun page(title: String): ComposedScreen {
        val screen = browse()
        // Waiting for the title first keeps the click from running before the rails have been
        // filled.
        screen.waitFor("the rails") { title in it }
        screen.click(title)
        return screen
    }

    private fun seriesPage() = page("Coastline")

    /**
     * True only when a request exists and its URL ends with the path; a null request or URL makes
     * the ?. chain null, which is not equal to true.
     */
    private fun playing(path: String) = graph.player.value.request?.url?.endsWith(path) == true

    /**
     * Goes through the activity's OnBackPressedDispatcher, so the app's own back handlers close
     * the player or the page.
     */
    private fun back() = controller.get().onBackPressedDispatcher.onBackPressed()

    // A film left part way: Watch resumes it where it stopped, Start over plays it from 0.
    @Test
    fun aFilmLeftPartWayResumesFromWatchAndStartsOverFromZero() {
        val screen = page("Harbour Lights")
        screen.waitFor("the film's page") { "▶  Watch" in it }
        screen.click("▶  Watch")
        // The position has to pass 2 s so that the history holds a stop point above the 2.0
        // asserted below; the path carries the account's two credentials after /movie/.
        screen.waitFor("the film 2 s in") { playing("/movie/demo/secret/201.mp4") && graph.player.value.getPositionSeconds() > 2.0 }
        back()
        // The history is read only once the page shows Start over, after the film has been left
        // part way.
        screen.waitFor("Start over") { "↺  Start over" in it }
        // first throws when no history entry has id 201, so an unsaved position fails here.
        val stopped = runBlocking { graph.playbackRepository.loadHistory() }.first { it.id == "201" }.position
        assertTrue("stopped at $stopped", stopped > 2.0)

        screen.click("▶  Watch")
        // Resume means the new request starts exactly at the stored second, e.g. a stop at 2.4 s
        // must give startSeconds 2.4.
        screen.waitFor("the film resumed") { playing("/201.mp4") && graph.player.value.request.startSeconds == stopped }
        // Kept so the Start over wait can tell a new request from this one by identity.
        val resumed = graph.player.value.request
        back()
        screen.waitFor("Start over") { "↺  Start over" in it }
        screen.click("↺  Start over")
        // The identity check together with the 0.0 start requires a fresh request, not the resumed
        // one still held by the player.
        screen.waitFor("the film from 0") { graph.player.value.request.let { it !== resumed && it.url.endsWith("/201.mp4") && it.startSeconds == 0.0 } }
    }

    // The search's landing lists the film left part way under Continue watching, and the series
    // put in My List under Favourites; the film opens its page from there.
    @Test
    fun theLandingContinuesAFilmLeftPartWayAndListsTheFavourites() {
        val screen = page("Coastline")
        screen.waitFor("the series' page") { "＋  My List" in it }
        screen.click("＋  My List")
        // Waiting for In My List before leaving makes sure the series is in the favourites when
        // the landing is read.
        screen.waitFor("the series in My List") { "★  In My List" in it }
        back()
        screen.waitFor("the rails") { "Harbour Lights" in it }
        screen.click("Harbour Lights")
        screen.waitFor("the film's page") { "▶  Watch" in it }
        screen.click("▶  Watch")
        screen.waitFor("the film 2 s in") { playing("/movie/demo/secret/201.mp4") && graph.player.value.getPositionSeconds() > 2.0 }
        back()
        screen.waitFor("the film's page") { "↺  Start over" in it }
        // The first back closes the player onto the film's page, this one returns to the browse
        // screen with its Search chip.
        back()
        screen.waitFor("the search chip") { "Search" in it }
        screen.click("Search")
        val landing = screen.waitFor("the landing's strands") { "Continue watching" in it && "Favourites" in it }
        // dropWhile skips everything above the first heading and take(4) checks the order: each
        // heading followed by its one title.
        assertEquals(listOf("Continue watching", "Harbour Lights", "Favourites", "Coastline"), landing.dropWhile { it != "Continue watching" }.take(4))
        screen.click("Harbour Lights")
        // The film's description shows its page opened, not just a card with its title.
        screen.waitFor("the film's page") { "A harbour master's last season." in it }
    }

    // An episode left part way brings its series into Continue watching, which opens the series' page.
    @Test
    fun anEpisodeLeftPartWayPutsItsSeriesInContinueWatching() {
        val screen = seriesPage()
        // With nothing watched, the series' Watch names S1 E1.
        screen.waitFor("Watch naming the first episode") { "▶  Watch · S1 E1" in it }
        screen.click("▶  Watch · S1 E1")
        screen.waitFor("the episode 2 s in") { playing("/series/demo/secret/301.mp4") && graph.player.value.getPositionSeconds() > 2.0 }
        back()
        screen.waitFor("the series' page") { "↺  Start over" in it }
        back()
        screen.waitFor("the search chip") { "Search" in it }
        screen.click("Search")
        val landing = screen.waitFor("Continue watching") { "Continue watching" in it }
        // The strand lists the series' title, not the episode's.
        assertEquals(listOf("Continue watching", "Coastline"), landing.dropWhile { it != "Continue watching" }.take(2))
        screen.click("Coastline")
        // The search field's tag gone means the landing was left; Episodes marks the series' page.
        screen.waitFor("the series' page") { "search-field" !in screen.tags() && "Episodes" in it }
    }

    // Watch names the series' first episode and plays the stream the provider gives it.
    @Test
    fun aSeriesWatchPlaysTheEpisodeItNames() {
        val screen = seriesPage()
        screen.waitFor("Watch naming the first episode") { "▶  Watch · S1 E1" in it }
        screen.click("▶  Watch · S1 E1")
        screen.waitFor("the player opening S1 E1") { playing("/series/demo/secret/301.mp4") }
    }

    // Watch tapped while the page still loads the episodes (the provider holds its answer until
    // then) plays the episode that its label will name.
    @Test
    fun aSeriesWatchTappedBeforeTheEpisodesAreInPlaysAnEpisode() {
        // The relay holds its series-info answer on this latch until Watch has been tapped, so the
        // tap lands while the episodes still load.
        val tapped = CountDownLatch(1)
        // Port 0 lets the system pick a free loopback port; the second 0 takes the default
        // backlog.
        val provider = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        provider.createContext("/") { exchange ->
            if ("get_series_info" in exchange.requestURI.rawQuery.orEmpty()) tapped.await()
            // Each request is fetched from standIn.base with the same path and query, so the
            // answers are the catalogue's own, only later.
            val body = URL(standIn.base + exchange.requestURI).readBytes()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // A cached pool keeps other requests served while one handler thread blocks on the latch.
        provider.executor = Executors.newCachedThreadPool()
        provider.start()
        try {
            runBlocking {
                val library = graph.configImporter
                // Adds an Xtream account named Home pointing at the relay, activates it and
                // switches the playlist to it.
                ProviderSettings(graph).switchPlaylist(library.activate(library.add("Home", XtreamProvider("http://127.0.0.1:${provider.address.port}", "demo", "secret")).id))
                // Joins the providers' load job, when there is one, so the rails come from the
                // relay account.
                graph.profileRepository.providers.loadJob?.join()
            }
            val screen = seriesPage()
            // Plain Watch, naming no episode, is the label while the episodes are not in.
            screen.waitFor("the series' page loading its episodes") { "▶  Watch" in it }
            screen.click("▶  Watch")
            // Releases the held series-info answer right after the tap.
            tapped.countDown()
            screen.waitFor("the player opening S1 E1") { playing("/series/demo/secret/301.mp4") }
        } finally {
            // A second countDown at zero does nothing; it frees a blocked handler when the test
            // failed before the tap.
            tapped.countDown()
            provider.stop(0)
        }
    }

    // The page shows one season at a time with its own episodes; a season picked shows its own,
    // and a tapped episode plays.
    @Test
    fun eachSeasonShowsItsOwnEpisodesAndATappedOnePlays() {
        val screen = seriesPage()
        // The other season's episode title being absent shows only one season's list is composed.
        screen.waitFor("season 1's episodes") { "Season 1 · 1 episode" in it && "1. Coastline S01 E01" in it && "1. Coastline S02 E01" !in it }
        screen.click("Season 2")
        screen.waitFor("season 2's episodes") { "Season 2 · 1 episode" in it && "1. Coastline S02 E01" in it && "1. Coastline S01 E01" !in it }
        screen.click("1. Coastline S02 E01")
        screen.waitFor("the player opening S2 E1") { playing("/series/demo/secret/302.mp4") }
    }
}
