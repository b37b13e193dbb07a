/*
 * Pins the retry rules at two levels. LoadErrorPolicy's retry delays, minimum retry counts and
 * fallback choices are checked against hand-built LoadErrorInfo values. PlaybackController's own
 * retry schedule is checked by calling onError directly and stepping the main looper to just short
 * of each delay. The controller is opened on a loopback URL, and playbackStarted is set by hand,
 * so no stream has to play.
 */
package unnamed

import android.os.Looper
import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import app.fenrivan.mobile.MobileApp
import java.io.FileNotFoundException
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackRetryRulesTest {

    /**
     * Builds an error with a fixed data spec and media data type; only the exception and the error
     * count vary, and the delay depends on them.
     */
    private fun errorInfo(exception: IOException, count: Int) = LoadErrorHandlingPolicy.LoadErrorInfo(
        LoadEventInfo(0L, DataSpec.Builder().setUri("http://127.0.0.1/a").build(), 0L),
        MediaLoadData(C.DATA_TYPE_MEDIA), exception, count,
    )

    /**
     * A response-code exception with no headers and an empty body, so only the status differs
     * between cases.
     */
    private fun status(code: Int) =
        HttpDataSource.InvalidResponseCodeException(code, null, null, emptyMap(), DataSpec.Builder().setUri("http://127.0.0.1/a").build(), ByteArray(0))

    @Test
    fun thePolicyDelaysGrowToFiveSecondsAndHttpErrorsFallBackToAnotherLocationFirst() {
        val policy = LoadErrorPolicy(-1)
        // By error count, delays are 0 ms at 1 and 2000 ms at 3, and they stop growing at 5000 ms
        // by 9.
        assertEquals(0L, policy.getRetryDelayMsFor(errorInfo(IOException(), 1)))
        assertEquals(2000L, policy.getRetryDelayMsFor(errorInfo(IOException(), 3)))
        assertEquals(5000L, policy.getRetryDelayMsFor(errorInfo(IOException(), 9)))
        // C.TIME_UNSET as a delay means no retry: a FileNotFoundException cause is treated as
        // final.
        assertEquals(C.TIME_UNSET, policy.getRetryDelayMsFor(errorInfo(IOException(FileNotFoundException()), 1)))
        // A caller's 7 gives 6, while 1 is raised to 3.
        assertEquals(6, policy.getMinimumLoadableRetryCount(7))
        assertEquals(3, policy.getMinimumLoadableRetryCount(1))
        // FallbackOptions takes, in order, the numbers of locations, excluded locations, tracks
        // and excluded tracks: two locations and two tracks, none excluded.
        val both = LoadErrorHandlingPolicy.FallbackOptions(2, 0, 2, 0)
        // With a second location available, a 404 falls back to a location (type 1). With only one
        // location, a 503 falls back to a track (type 2). A 401 gets no fallback.
        assertEquals(1, policy.getFallbackSelectionFor(both, errorInfo(status(404), 1))!!.type)
        assertEquals(2, policy.getFallbackSelectionFor(LoadErrorHandlingPolicy.FallbackOptions(1, 0, 2, 0), errorInfo(status(503), 1))!!.type)
        assertNull(policy.getFallbackSelectionFor(both, errorInfo(status(401), 1)))

        // The app's wrapper counts each load error, then answers as its base policy.
        val app = RuntimeEnvironment.getApplication() as MobileApp
        val controller = PlaybackController(app, OkHttpClient(), CoroutineScope(Dispatchers.Main), null, 0)
        // The stats are switched on and given a bucket start before the wrapper counts into them.
        controller.stats.active = true
        controller.stats.bucketStart = System.currentTimeMillis()
        val wrapper = LoadErrorPolicy(DefaultLoadErrorHandlingPolicy(), LoadErrorCallback(controller))
        // The default base policy's delay for a second error is 1000 ms, and the wrapper's
        // callback adds exactly one error to the stats.
        assertEquals(1000L, wrapper.getRetryDelayMsFor(errorInfo(IOException(), 2)))
        assertEquals(1, controller.stats.errorCount)
    }

    @Test
    fun failuresRetryWithGrowingDelaysUntilExhaustedAndFatalCodesStopAtOnce() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val controller = PlaybackController(app, OkHttpClient(), scope, null, 0)
        PlaybackController.open(controller, Request("http://127.0.0.1:9/live/1.m3u8", "One", true, 0.0))
        // Each error is raised with playbackStarted true, and every pass of the loop sets it again
        // before the next one.
        controller.playbackStarted = true
        val state = { controller.stateFlow.value as LoadState }

        // A network failure (1003) is transient: attempts 0, 1 and 2 wait 1, 3 and 8 s.
        for ((attempt, delay) in listOf(0 to 1000L, 1 to 3000L, 2 to 8000L)) {
            // No HTTP status is passed, so the retry state carries none.
            controller.onError(Message(6, 1003), null)
            assertEquals(attempt, state().retryAttempt)
            assertNull(state().error)
            // Advances to 100 ms short of each delay; for attempt 1 that is 2900 ms. The attempt
            // counter is then expected to be one past the reported attempt.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 100))
            assertEquals(attempt, controller.attempts - 1)
            controller.playbackStarted = true
        }
        // A fourth failure, after retries 0 to 2, ends in an error that keeps the 503 it was
        // given.
        controller.onError(Message(6, 1003), 503)
        assertEquals(1003, state().error!!.code)
        assertEquals(503, state().error!!.httpStatus)

        // A fatal code ends at once, with the first HTTP error before start kept.
        PlaybackController.open(controller, Request("http://127.0.0.1:9/live/1.m3u8", "One", true, 0.0))
        controller.playbackStarted = true
        controller.onError(Message(6, 6001), 403)
        assertEquals(6001, state().error!!.code)
        // A fatal code leaves retryAttempt null: it goes straight to error, with no retry
        // scheduled.
        assertNull(state().retryAttempt)
        controller.stopAndRelease()
        scope.cancel()
    }
}
