package unnamed

import android.os.Looper
import app.fenrivan.mobile.MobileApp
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest : ProviderTests() {

    private val app = RuntimeEnvironment.getApplication() as MobileApp
    /**
     * Dispatchers.Main runs on Robolectric's main looper, so the controller's coroutines advance
     * only while runUntil idles that looper; the SupervisorJob keeps one failed child from
     * cancelling the rest.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var controller: PlaybackController

    @Before
    fun setUp() {
        DeviceCodecs.register()
        controller = PlaybackController(app, OkHttpClient(), scope, null, 0)
    }

    @After
    fun tearDown() {
        // The controller is stopped while its scope is still alive; the scope is cancelled only
        // afterwards.
        controller.stopAndRelease()
        scope.cancel()
    }

    /**
     * Reads the latest state on every call; the cast throws if the flow ever holds something other
     * than a LoadState.
     */
    private val state get() = controller.stateFlow.value as LoadState

    /** Runs the main looper (and with it the clock the player's thread reads) until done holds. */
    private fun runUntil(seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            // On timeout the message carries the error code and the player's state, so a hang
            // shows where it stopped.
            check(System.currentTimeMillis() < end) { "timed out; state ${state.error?.code} ${controller.player?.playbackState}" }
            // Each pass idles 20 ms of looper time but sleeps only about 2 ms of real time, so the
            // player's clock can run ahead of the wall clock while loader threads get time to
            // work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(2)
        }
    }

    /**
     * The path is passed twice, in the URL and as the request's second argument, with a start of
     * 0.0.
     */
    private fun play(path: String, live: Boolean) =
        PlaybackController.open(controller, Request("${standIn.base}/streams/$path", path, live, 0.0))

    @Test
    fun playsHlsDashAndProgressiveStreamsAndListsTheirTracks() {
        // One controller opens all three streams in turn, so each open must replace the stream
        // before it.
        for ((path, type) in listOf("101.m3u8" to MediaType.HLS, "102.mpd" to MediaType.DASH, "103.mp4" to MediaType.PROGRESSIVE)) {
            play(path, live = false)
            // Waits for playback state 3 with more than half a second played, so the tracks and
            // video quality are already known when they are asserted.
            runUntil { controller.player?.playbackState == 3 && controller.getPositionSeconds() > 0.5 }
            assertEquals(type, controller.mediaType)
            assertEquals(1, state.audioTracks.size)
            assertEquals(96, state.videoQuality!!.height)
            assertTrue(state.error == null)
        }
    }

    @Test
    fun aStreamThatAnswers404EndsInTheErrorWithItsCode() {
        play("missing.m3u8", live = false)
        runUntil { state.error != null }
        assertEquals(404, state.error!!.httpStatus)
        // The error keeps both the HTTP status and the controller's own code.
        assertEquals(2004, state.error!!.code)
    }
}
