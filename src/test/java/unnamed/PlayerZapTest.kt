/*
 * Drives the player screen through touches and clicks on ComposedScreen. press dispatches a down
 * and an up event at the decor view's centre, idling the main looper between them, so a short
 * press shows the controls and an 800 ms one opens the number pad. withControls and showControls
 * tap again whenever the controls have hidden between steps. onAir waits for the XMLTV import
 * before reading programmes. The last test serves a changed M3U playlist from a local HttpServer
 * to give the lineup a channel whose stream fails.
 */
package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

// Zapping on the player screen opened from the browse screen's Live TV section, behind the
// licence, over the provider stand-in's Xtream catalogue: channel up, a channel number's digits,
// the previous channel, the guide sheet and the guide's side panel; and the live channel's
// timeshift window: behind the live edge and back to it.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2400dp")
class PlayerZapTest : XtreamPlayerTests() {
    companion object {
        /**
         * The minus is U+2212, not a hyphen. The chip reads in capitals, e.g. −1 MIN, and the bar
         * in lower case, e.g. −1 min; matches needs the whole text to fit.
         */
        private val BEHIND_CHIP = Regex("−\\d+ MIN")
        private val BEHIND_BAR = Regex("−\\d+ min")
    }

    // Waits for the controls to show what done looks for, tapping the picture when they hid.
    private fun ComposedScreen.withControls(what: String, done: (List<String>) -> Boolean) = waitFor(what) { texts ->
        if ("controls" !in tags()) press(0)
        "controls" in tags() && done(texts)
    }

    // The controls shown (a tap on the picture brings them back once they hid).
    private fun ComposedScreen.showControls() {
        // press(0) is a tap, because the hold is raised to 50 ms.
        if ("controls" !in tags()) press(0)
        waitFor("the controls") { "controls" in tags() }
    }

    // A touch on the middle of the screen, held for the time given.
    private fun press(heldMs: Long) {
        val view = controller.get().window.decorView
        // One down time serves both events, as a gesture's events share it; each event's own time
        // is read when it is sent.
        val time = SystemClock.uptimeMillis()
        fun send(action: Int) {
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, view.width / 2f, view.height / 2f, 0)
            view.dispatchTouchEvent(event)
            // Returns the event to MotionEvent's pool once the view has handled it.
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN)
        // Idling runs the main looper's posted work for the length of the hold, so a long press's
        // timeout can fire before the up event arrives.
        ShadowLooper.idleMainLooper(heldMs.coerceAtLeast(50), TimeUnit.MILLISECONDS)
        send(MotionEvent.ACTION_UP)
    }

    // The programmes of the first two channels from now, once the stand-in's XMLTV guide is imported.
    private fun onAir() = runBlocking {
        val epg = graph.profileRepository.epgRepository
        // Waits up to 30 s for the guide import to report DONE; a timeout throws and fails the
        // test.
        withTimeout(30_000) { epg.progressView.first { it.kind == ProgressStateKind.DONE } }
        val generation = epg.stateView.value.importGeneration!!
        // Returns one list per channel from now on: onAir[i][0] is on now and onAir[i][1] is next.
        // The !! fails the test when a channel has no programmes.
        listOf("news.one", "news.two").map { epg.loadProgrammes(generation, System.currentTimeMillis(), it)!! }
    }

    @Test
    fun aLiveTvCardOpensThePlayerWithTheChannelsNumberAndName() {
        val screen = watchLive("News Two")
        screen.waitFor("the player on the channel") { "2 · News Two" in it && "screen-watch" in screen.tags() }
        screen.waitFor("the live badge") { texts -> texts.any { it.endsWith("LIVE") } }
    }

    // The stand-in's live channel is a 120 s window sliding as the player reloads it. With a guide address
    // that names no file no programme is on, so the bar shows the window. Back 30 s twice (the
    // edge allows the largest buffer profile's 30 s plus 12), the chip and the bar say how far
    // behind the live edge the picture is, and the chip, tapped, goes back to it.
    @Test
    fun backThirtySecondsTrailsTheLiveEdgeAndTheLiveChipGoesBackToIt() {
        // Reconfigured before the screen opens, so watchLive plays over this guide address.
        useXtream(graph, standIn, standIn.base + "/no-guide.xml")
        val screen = watchLive("News One")
        val window = listOf("2 min available", "Live edge")
        screen.withControls("the seekable window at the live edge") { it.containsAll(window + listOf("● LIVE", "Live")) && screen.enabled("Back 30 seconds") }
        screen.click("Back 30 seconds")
        // Waiting for the button to be enabled again keeps the second click from landing while the
        // first step is still being handled.
        screen.withControls("the controls after a step back") { screen.enabled("Back 30 seconds") }
        screen.click("Back 30 seconds")
        val behind = screen.withControls("behind the live edge") { texts -> texts.containsAll(window) && texts.any { BEHIND_CHIP.matches(it) } && texts.any { BEHIND_BAR.matches(it) } }
        // Clicks the chip by the exact text found, since its minute count depends on how long the
        // steps took.
        screen.click(behind.first { BEHIND_CHIP.matches(it) })
        screen.withControls("back at the live edge") { it.containsAll(listOf("● LIVE", "Live")) }
    }

    // Next steps to the channel after; the info sheet's Previous channel row goes back to the one
    // before, the channel the player opened with too, and on from a channel picked in the guide
    // sheet back and forth; a long press opens the number pad, whose digits tune the channel of that number.
    @Test
    fun channelUpDigitsAndThePreviousChannelShowTheRightChannel() {
        val screen = watchLive("News One")
        screen.waitFor("the first channel") { "1 · News One" in it }
        screen.showControls()
        screen.click("Next")
        screen.waitFor("channel up") { "2 · News Two" in it }
        fun backTo(number: Int, name: String) {
            screen.showControls()
            screen.click("Info")
            screen.waitFor("the previous channel") { it.containsAll(listOf("Previous channel", name)) }
            screen.click("Previous channel")
            // The URL check ties the number to the stream: channel 1 plays 101 and channel 3 plays
            // 103. The row being gone shows that the sheet has closed.
            screen.withControls("$name playing again") { "$number · $name" in it && "Previous channel" !in it && graph.player.value.request?.url?.contains("/live/demo/secret/10$number.") == true }
        }
        // From News Two, the previous channel is News One.
        backTo(1, "News One")

        screen.showControls()
        screen.click("Guide")
        screen.waitFor("the guide sheet") { "3  Sports One" in it }
        screen.click("3  Sports One")
        // The guide's own row label being gone means the sheet has closed over the tuned channel.
        screen.waitFor("the picked channel") { "3 · Sports One" in it && "3  Sports One" !in it }
        // After the guide's pick, Previous channel alternates: to News One, then back to Sports
        // One.
        backTo(1, "News One")
        backTo(3, "Sports One")

        // Held for 800 ms, the touch is a long press.
        press(800)
        screen.waitFor("the number pad") { "number-pad" in screen.tags() }
        screen.click("2")
        screen.waitFor("channel 2") { "2 · News Two" in it }
        screen.click("OK")
        // Tuning by number also counts as a channel change, so the previous channel is Sports One
        // again.
        backTo(3, "Sports One")
    }

    // With the stand-in's XMLTV guide imported, the controls show what is on now; the guide sheet
    // lists each channel with its programmes now and next, and a channel chosen on it plays.
    @Test
    fun theGuideSheetListsNowAndNextAndAChannelChosenOnItPlays() {
        // Read before the screen opens, so the titles are known when the waits compare against
        // them.
        val onAir = onAir()
        val screen = watchLive("News One")
        screen.waitFor("the guide's now in the controls") { "1 · News One" in it && onAir[0][0].title in it }
        screen.showControls()
        screen.click("Guide")
        // News Two's first two programmes, the one on now and the next, must both be listed.
        screen.waitFor("the guide sheet's now and next") { it.containsAll(listOf("1  News One", "2  News Two", onAir[1][0].title, onAir[1][1].title)) }
        screen.click("2  News Two")
        screen.waitFor("the chosen channel playing") { "2 · News Two" in it && "2  News Two" !in it }
    }

    // The framed layout's side panel, when the screen's caller asks for the channel list beside
    // the picture: the guide's rows with their programmes now and next; a channel's cell plays it.
    @Test
    fun theSidePanelListsNowAndNextAndAChannelChosenOnItPlays() {
        val onAir = onAir()
        val first = runBlocking { graph.channels().channelAt(graph.channels().current.value, 0)!!.toMediaItem() }
        val layout = ScreenLayoutState().also { it.panelMode.value = PanelMode.LIST }
        val item = mutableStateOf(first)
        // Builds its own activity instead of calling watchLive, so the screen can be given a
        // layout that asks for the list panel. Assigning controller makes press, which reads it,
        // touch this activity.
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            // remember keeps one PlayerModel across recompositions, so changing the item does not
            // build a new engine.
            val model = remember { PlayerModel(PlaybackEngine(graph), lazyOf(graph.playbackRepository), lazyOf(AppSettings(false))) }
            // Picking a channel replaces the item state, and the recomposition passes PlayerScreen
            // the new channel.
            val play: (Channel) -> Unit = { item.value = it.toMediaItem() }
            val guide = remember { ScreenGuide(graph, play) }
            PlayerUi.PlayerScreen(PlayerProvider(model), "browse", Channels.of(item.value), WindowInfo(DeviceType.TABLET, false), {}, { play(it as Channel) }, null, WatchProgress(graph.playbackRepository), false, layout, guide, null, null, Composer.of(currentComposer), 0, 0)
        }
        val screen = ComposedScreen(controller.get())
        screen.waitFor("the side panel's now and next") { "guide-panel" in screen.tags() && it.containsAll(listOf("1  News One", "2  News Two", onAir[1][0].title, onAir[1][1].title)) }
        screen.click("2  News Two")
        // The panel's head names the channel playing.
        screen.waitFor("the chosen channel playing") { "News Two" in it && "News One" !in it }
    }

    // The player screen's My List row and a held card are both in My list at once.
    @Test
    fun thePlayersMyListRowAndAHeldCardShowInMyListAtOnce() {
        val screen = watchLive("News One")
        screen.showControls()
        screen.click("Info")
        screen.waitFor("the quick settings") { "My List" in it }
        screen.click("My List")
        screen.waitFor("the row turned") { "In My List" in it }
        // Back from the sheet, the player and the channel's page to the Live TV section.
        screen.waitFor("the browse screen") { texts ->
            val away = "screen-watch" in screen.tags() || "▶  Watch live" in texts || "In My List" in texts
            // Presses back while any sign of the sheet, the player or the channel's page is still
            // showing; the wait ends once none is.
            if (away) controller.get().onBackPressedDispatcher.onBackPressed()
            !away
        }
        screen.waitFor("the live section's card") { "Sports One" in it && "card" in screen.tags() }
        // Held, the card is added to My list alongside the channel added from the player.
        screen.holdCard("Sports One")
        screen.clickTab("My list")
        // News Two being absent shows that only the two added channels are listed.
        screen.waitFor("My list") { "News One" in it && "Sports One" in it && "News Two" !in it }
    }

    // A channel already in My list opens the player with its My List row on; a tap takes it out.
    @Test
    fun thePlayersMyListRowReadsTheStoredFavourite() {
        // Stored before the screen opens, so the row has to read it from the repository.
        runBlocking { graph.playbackRepository.saveFavourites(ChannelKeySet(listOf("live:101"))) }
        val screen = watchLive("News One")
        screen.showControls()
        screen.click("Info")
        screen.waitFor("the row on") { "In My List" in it }
        screen.click("In My List")
        screen.waitFor("the row off") { "My List" in it }
        // Taking the channel out empties the stored set too, not just the row.
        assertEquals(emptyList<String>(), runBlocking { graph.playbackRepository.loadFavourites().keys })
    }

    // Over a lineup whose fourth channel's stream answers 404: from News Two, channel 4 fails;
    // Previous channel plays News Two again with no error left over it.
    @Test
    fun previousChannelFromAFailedStreamShowsNoError() {
        // Appends a fourth channel, Dead Air, after the 103.mp4 line. If the file has no such
        // line, replace leaves it unchanged and the wait for channel 4 times out.
        val playlist = File("stubs/provider/data/playlist.m3u").readText().replace("103.mp4\n", "103.mp4\n#EXTINF:-1 tvg-chno=\"4\" group-title=\"Sports\",Dead Air\n\${BASE}/streams/dead.m3u8\n")
        // Port 0 lets the system pick a free loopback port, which is read back through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/dead.m3u") { exchange ->
            val body = playlist.replace("\${BASE}", standIn.base).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            runBlocking {
                val library = graph.configImporter
                // The library adds the playlist under the name Home and activates it;
                // switchPlaylist then loads it as the app would.
                ProviderSettings(graph).switchPlaylist(library.activate(library.add("Home", M3uProvider("http://127.0.0.1:${server.address.port}/dead.m3u")).id))
                graph.profileRepository.providers.loadJob?.join()
            }
            val screen = watchLive("News One")
            screen.showControls()
            screen.click("Next")
            screen.waitFor("channel up") { "2 · News Two" in it }
            press(800)
            screen.waitFor("the number pad") { "number-pad" in screen.tags() }
            screen.click("4")
            // Channel 4's stream answers 404, and the screen reports that status.
            screen.waitFor("channel 4 failing") { texts -> "4 · Dead Air" in texts && "Playback failed (HTTP 404)" in texts }
            screen.click("OK")
            screen.showControls()
            screen.click("Info")
            screen.waitFor("the previous channel") { it.containsAll(listOf("Previous channel", "News Two")) }
            screen.click("Previous channel")
            val texts = screen.waitFor("News Two playing") { "2 · News Two" in it && graph.player.value.player?.playbackState == 3 }
            assertTrue(texts.toString(), texts.none { it.startsWith("Playback failed") })
            // Nor was the failure reported against News Two (its stream, 102.mpd).
            assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("LumenEvents").map { it.msg }.filter { "102.mpd" in it })
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
