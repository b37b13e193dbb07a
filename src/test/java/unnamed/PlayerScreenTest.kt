package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// The player screen (PlayerUi.PlayerScreen) as the detail page's Watch opens it, behind the
// licence, over the provider stand-in's Xtream catalogue.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2400dp")
class PlayerScreenTest : XtreamPlayerTests() {

    /**
     * Sends down and then up at the centre of the decor view with one down time, so the view sees
     * a single short tap; each event is recycled once it has been dispatched.
     */
    private fun ComponentActivity.tap() {
        val view = window.decorView
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + 50, action, view.width / 2f, view.height / 2f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    // Watch on a film opens the player screen with its title and the time left of it; a tap hides
    // the controls and the next one shows them again; Back comes back to the film's page.
    @Test
    fun watchOnAFilmOpensThePlayerScreenWithItsTitleAndTimeLeft() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        // Starts from the browse screen, so the player is reached the way a user reaches it.
        activity.showBrowse(graph)
        val screen = ComposedScreen(activity)
        screen.waitFor("the rails") { "Harbour Lights" in it }
        screen.click("Harbour Lights")
        screen.waitFor("the film's page") { "▶  Watch" in it }
        screen.click("▶  Watch")
        screen.waitFor("the player screen with the time left") { texts -> "Harbour Lights" in texts && texts.any { it.endsWith(" left") } }
        // screen-watch, picture and controls are the tags the player screen carries while its
        // controls show.
        assertTrue(screen.tags().containsAll(listOf("screen-watch", "picture", "controls")))
        // The media session's now-playing line comes from the screen.
        assertEquals("Harbour Lights", graph.playbackRepository.nowPlaying.state.value?.title)

        // Each tap toggles the controls, so two taps hide them and then show them again.
        activity.tap()
        screen.waitFor("the controls hidden") { "controls" !in screen.tags() }
        activity.tap()
        screen.waitFor("the controls shown again") { "controls" in screen.tags() }

        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor("the film's page again") { "▶  Watch" in it && "screen-watch" !in screen.tags() }
        // The activity is torn down and the main looper idled, so the destroy work runs before the
        // test ends.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
    }

    // Back from a film's player screen stops the player and saves that film's position alone: a
    // second film played and left the same way keeps its own, and the first's stays as it was.
    @Test
    fun backStopsThePlayerAndSavesThatFilmsPositionOnly() {
        val screen = browse()
        val activity = controller.get()
        // Reads the film's saved position from history; it is null if the film has no entry.
        fun saved(id: String) = runBlocking { graph.playbackRepository.loadHistory() }.firstOrNull { it.id == id }?.position
        fun watchAndLeave(title: String, id: String, past: Double): Double {
            screen.waitFor("the rails") { title in it }
            screen.click(title)
            screen.waitFor("the film's page") { "▶  Watch" in it }
            screen.click("▶  Watch")
            // Waits until the film has played past the given point, so there is a position above
            // it to save.
            screen.waitFor("$title playing") { graph.player.value.let { it.player?.playbackState == 3 && it.getPositionSeconds() > past } }
            activity.onBackPressedDispatcher.onBackPressed()
            screen.waitFor("the film's page again") { "▶  Watch" in it && "screen-watch" !in screen.tags() }
            // Leaving the screen releases the player from the graph's controller.
            assertEquals(null, graph.player.value.player)
            // The save may land after the screen has closed, so it is polled rather than read
            // once.
            screen.waitFor("$title's position saved") { (saved(id) ?: 0.0) > past }
            // A second Back leaves the film's page for the rails, ready for the next call.
            activity.onBackPressedDispatcher.onBackPressed()
            return saved(id)!!
        }
        val first = watchAndLeave("Harbour Lights", "201", 0.5)
        // The second film must play more than a second past the first film's saved position; if
        // the first saved 0.8, the second waits past 1.8.
        val second = watchAndLeave("Night Train", "202", first + 1.0)
        assertTrue(second > first)
        // Exact equality: saving the second film left the first one's entry untouched.
        assertEquals(first, saved("201")!!, 0.0)
    }

    private fun channel(index: Int) = runBlocking { graph.channels().channelAt(graph.channels().current.value, index)!!.toMediaItem() }

    // The player screen as the detail page's Watch composes it, over the item; Back counted.
    private fun open(item: MediaItem, backs: IntArray = IntArray(1)): Pair<ComponentActivity, ComposedScreen> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Back is counted through the screen's callback, so a test can see it was called exactly
        // once.
        activity.setContent { DetailPage.Player(graph, item, {}) { backs[0]++ } }
        return activity to ComposedScreen(activity)
    }

    /**
     * One upward drag: down at the centre, ten moves 16 ms apart each 40 px higher, then up 400 px
     * above the start after 200 ms; the tenth move, at 160 ms, is already at -400.
     */
    private fun ComponentActivity.swipeUp() {
        val view = window.decorView
        val start = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        fun send(action: Int, at: Long, dy: Float) {
            val event = MotionEvent.obtain(start, at, action, x, y + dy, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, start, 0f)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, start + step * 16L, -40f * step)
        send(MotionEvent.ACTION_UP, start + 200L, -400f)
    }

    // The PIN gate over the picture: a wrong PIN is refused, then the profile's PIN (1234) is entered.
    private fun ComposedScreen.unlockAfterAWrongPin() {
        waitFor("the PIN gate") { "Enter the PIN to watch" in it }
        // The wrong PIN goes first, so the test sees the refusal before the right one opens the
        // gate.
        type("pin", "0000")
        click("Unlock")
        waitFor("the wrong PIN") { "Wrong PIN" in it }
        type("pin", "1234")
        click("Unlock")
    }

    // A swipe up on a live channel steps to the next one: its number shows at once, then its
    // number and name in the title.
    @Test
    fun aSwipeUpOnALiveChannelShowsTheNextChannelsNumberAndName() {
        val (activity, screen) = open(channel(0))
        screen.waitFor("the first channel") { "1 · News One" in it }
        activity.swipeUp()
        screen.waitFor("the next channel") { "2 · News Two" in it }
    }

    // A locked channel asks for the PIN over the picture: a wrong one says so and keeps it locked,
    // the profile's PIN opens it.
    @Test
    fun aLockedChannelAsksForThePinAndOpensWithTheRightOne() {
        val item = channel(0)
        // Locks this one channel by its item key, with no groups and the PIN 1234, before the
        // screen opens so the gate is up from the start.
        runBlocking { ParentalState.save(graph.settingsRepository, "default", ParentalState(true, listOf(itemKey(item)), emptyList(), "1234")) }
        val (_, screen) = open(item)
        screen.unlockAfterAWrongPin()
        screen.waitFor("the channel open") { "Enter the PIN to watch" !in it && "pin-gate" !in screen.tags() }
        screen.waitFor("the channel playing") { graph.player.value.player?.playbackState == 3 }
    }

    // A locked group locks its channels: News One's card in Live TV shows it locked, and the
    // channel asks for the PIN, refuses a wrong one and plays with the right one.
    @Test
    fun aChannelOfALockedGroupShowsLockedAndAsksForThePin() {
        // Locks the News group rather than a single channel, so News One is locked only through
        // its group.
        runBlocking { ParentalState.save(graph.settingsRepository, "default", ParentalState(true, emptyList(), listOf("News"), "1234")) }
        val screen = browse()
        screen.waitFor("the tabs") { "Live TV" in it }
        screen.clickTab("Live TV")
        // The card shows as locked through its locked tag.
        screen.waitFor("the card shown locked") { "News One" in it && "locked" in screen.tags() }
        screen.clickCard("News One")
        screen.waitFor("the channel's page") { "▶  Watch live" in it }
        screen.click("▶  Watch live")
        screen.unlockAfterAWrongPin()
        screen.waitFor("the channel playing") { "pin-gate" !in screen.tags() && graph.player.value.player?.playbackState == 3 }
    }

    // With both of the account's connections in use (another device holds them), the player
    // screen shows the provider's warning in its notice.
    @Test
    fun aFullConnectionLimitShowsItsWarningOnThePlayerScreen() {
        for (stream in listOf("102.mpd", "103.mp4")) {
            OkHttpClient().newCall(Request.Builder().url(standIn.base + "/live/demo/secret/" + stream).build()).execute().close()
        }
        val screen = watchLive("News One")
        screen.waitFor("the warning") { texts -> texts.any { it.startsWith("Your provider already counts ") && "of the 2 connections" in it } }
    }

    // A stream that fails shows its error with the title bar's Back, which leaves the screen.
    @Test
    fun aFailingStreamShowsTheErrorWithBack() {
        val backs = IntArray(1)
        val (_, screen) = open(MediaItem("404", "movie", "Lost Reel", standIn.base + "/streams/missing.m3u8"), backs)
        val texts = screen.waitFor("the error") { texts -> texts.any { it.startsWith("Playback failed") } }
        // The error line must name the 404, and the item's title must stay on screen alongside it.
        assertTrue(texts.toString(), texts.any { it.startsWith("Playback failed") && "404" in it } && "Lost Reel" in texts)
        screen.click("Back")
        screen.texts()
        // The title bar's Back runs the screen's back callback exactly once.
        assertEquals(1, backs[0])
    }
}
