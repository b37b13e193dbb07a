package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.fenrivan.mobile.MobileApp
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

// The player's transport row (PlaybackControls) and its track sheets (PlayerSheetLambda kind 1 with
// TrackPickerContent kind 3) over the real player playing the provider stand-in's film.
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
    private val app = RuntimeEnvironment.getApplication() as MobileApp
    /**
     * Getters, not stored values, so each read sees whatever controller graph.player holds at that
     * moment.
     */
    private val graph get() = app.graph
    /**
     * The test's own store; clearing it in tearDown clears the view models it made.
     */
    private val store = ViewModelStore()
    private val controller get() = graph.player.value
    private val activities = ArrayList<ActivityController<ComponentActivity>>()

    // The stand-in counts the streams asked for in the last minute against the account's two
    // connections, so each test has its own.
    private val standIn = ProviderStandIn()

    @Before
    fun setUp() = runBlocking {
        StillAnimations.install()
        DeviceCodecs.register()
        ProviderSettings(graph).switchPlaylist(XtreamProvider(standIn.base, "demo", "secret"))
        // Nothing is awaited if no load job is running.
        graph.profileRepository.providers.loadJob?.join()
        Unit
    }

    @After
    fun tearDown() {
        // Each activity goes through pause, stop and destroy in lifecycle order.
        activities.forEach { it.pause().stop().destroy() }
        store.clear()
        standIn.close()
        StillAnimations.remove()
    }

    /**
     * Searches only the first ten items of the lineup's film category. first throws if the id is
     * not among them, and !! fails if the lineup has no film category.
     */
    private fun film(id: String) = runBlocking {
        val lineup = graph.channels().current.value
        graph.profileRepository.providers.dao.vodItems(lineup.movies!!, 0, 10).first { it.itemId == id }.toMediaItem("movie")
    }

    // The player's view model, as the screen makes it, playing the item.
    private fun play(item: MediaItem): PlayerViewModel {
        // Creating the view model is what starts playback; play only waits afterwards.
        val factory = ViewModelFactory(PlaybackEngine(graph), "session-1", item, false, WatchProgress(graph.playbackRepository))
        val vm = ViewModelProvider.create(store, factory)[PlayerViewModel::class]
        // Returns only after playback state 3, with more than half a second played.
        runUntil { controller.player?.playbackState == 3 && controller.getPositionSeconds() > 0.5 }
        return vm
    }

    // The player's clock runs at the pace of real time (PlaybackRecoveryTest).
    private fun runUntil(seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        var last = System.currentTimeMillis()
        while (!done()) {
            // The step timing is the same as in PlaybackRecoveryTest: looper time advances by the
            // wall-clock time between passes.
            check(System.currentTimeMillis() < end) { "timed out; player state ${controller.player?.playbackState}" }
            Thread.sleep(10)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
        }
    }

    private fun compose(content: Any, inBox: Boolean = false): ComposedScreen {
        // setup() takes the activity through create, start and resume; it is recorded so tearDown
        // can destroy it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities.add(it) }.get()
        activity.setContent {
            Widgets.frame(null) {
                val lambda = ComposableLambdas.create(1, content, currentComposer)
                // Inside a Box the lambda gets a BoxContentScope receiver; otherwise it is invoked
                // with the composer alone.
                if (inBox) Box { lambda.invoke(BoxContentScope(this), currentComposer, 0) } else lambda.invoke(currentComposer, 0)
            }
        }
        return ComposedScreen(activity)
    }

    @Test
    fun theTransportRowPausesSeeksAndNamesTheQueuesNeighbours() {
        play(film("202"))
        val previous = film("201")
        // The screen's wrapper hands the player's skip on as the button's action.
        val wrap = object : Analytics {
            // Returns its argument as it stands, so the button's action is the skip exactly as the
            // row passes it.
            override fun invoke(p1: Any?): Any? = p1
        }
        val screen = compose(PlaybackControls(false, QueueState(MediaKind.FILM, previous, previous.title, null, null), wrap, controller, true, false))
        // Previous is titled from the queue; without a next item, Next keeps its word and is off.
        assertTrue(screen.enabled("Harbour Lights"))
        assertFalse(screen.enabled("Next"))

        screen.click("Pause")
        runUntil { controller.player!!.isPlaying.not() }
        // The pause shows at once on this thread; the position settles when the playback thread
        // reports where it stopped.
        val settled = System.currentTimeMillis() + 500
        // Waits half a second for the playback thread to report the paused position before reading
        // it.
        runUntil { System.currentTimeMillis() > settled }
        val pausedAt = controller.getPositionSeconds()
        val second = System.currentTimeMillis() + 1000
        runUntil { System.currentTimeMillis() > second }
        // One second later the position must still match, to within 0.05 s.
        assertEquals(pausedAt, controller.getPositionSeconds(), 0.05)

        // The film is 6 s: forward 30 s ends it, back 30 s returns to its start.
        screen.click("Forward 30 seconds")
        // Forward 30 s is clamped at the 6 s end, so a position past 5 s is enough.
        runUntil { controller.getPositionSeconds() > 5.0 }
        screen.click("Back 30 seconds")
        runUntil { controller.getPositionSeconds() < 0.5 }

        // A live channel always steps both ways.
        val live = compose(PlaybackControls(true, QueueState(MediaKind.CHANNEL, null, null, null, null), wrap, controller, false, true))
        assertTrue(live.enabled("Previous") && live.enabled("Next") && live.enabled("Play"))
        assertFalse(live.enabled("Back 30 seconds"))
    }

    // The player screen as the detail page's Watch opens it over the item.
    private fun open(item: MediaItem): ComposedScreen {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities.add(it) }.get()
        activity.setContent { DetailPage.Player(graph, item, {}) {} }
        return ComposedScreen(activity)
    }

    // The screen's controls hold the transport row: Pause pauses the player and turns into Play.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun thePlayerScreensTransportRowPausesThePlayer() {
        val screen = open(film("202"))
        // waitFor's condition can read the controller, not only the screen's texts.
        screen.waitFor("the film playing") { controller.player?.playbackState == 3 && controller.getPositionSeconds() > 0.5 }
        screen.click("Pause")
        // runCatching counts a failed lookup of Play as not yet, since the button may not be
        // composed when the pause first lands.
        screen.waitFor("Play in its place") { controller.player?.playWhenReady == false && runCatching { screen.enabled("Play") }.getOrDefault(false) }
        assertFalse(screen.enabled("Next"))
    }

    // The player screen as the detail page's Watch opens it: its audio and CC chips open the
    // track sheets of the playing stream.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun thePlayerScreensTrackSheetsListTheStreamsTracksAndOfferOff() {
        val hls = open(film("202"))
        // waitFor hands its condition the screen's current texts.
        hls.waitFor("the chips") { "CC" in it && "AUDIO" in it }
        hls.click("AUDIO")
        hls.waitFor("the audio sheet") { "This stream declares one audio track." in it }
        hls.click("Audio")
        // The HLS film's transport stream declares a caption track, untitled; choosing it selects
        // it in the player.
        hls.waitFor("the audio sheet closed") { "Audio" !in it }
        hls.click("CC")
        hls.waitFor("the subtitle sheet") { it.containsAll(listOf("Subtitles", "Off", "Track")) }
        // Nothing is selected before the caption track is chosen.
        assertEquals(null, (controller.stateFlow.value as LoadState).selectedText)
        hls.click("Track")
        // Waits up to 10 s for the selection to reach the controller's state.
        runUntil(seconds = 10) { (controller.stateFlow.value as LoadState).selectedText != null }

        // The MP4 film carries none.
        val mp4 = open(film("201"))
        // Waits for the controller's request to point at the MP4, so the CC chip belongs to the
        // MP4 film and not to the HLS one before it.
        mp4.waitFor("the MP4 film's chips") { "CC" in it && controller.request?.url?.endsWith("/201.mp4") == true }
        mp4.click("CC")
        mp4.waitFor("the subtitle sheet") { it.containsAll(listOf("Subtitles", "Off", "This stream carries no subtitles.")) }
    }
}
