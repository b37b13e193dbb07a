/*
 * Checks that PlaybackService builds its media session from the shared playback repository. The
 * test puts a prepared player and a now-playing line into the repository, then creates the
 * service. The session's player must wrap that same player in MetadataForwardingPlayer and take
 * its title from the now-playing line. It then changes the line, and removes the task to see the
 * session dropped and the player stopped.
 */
package unnamed

import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import app.fenrivan.mobile.MobileApp
import app.fenrivan.mobile.watch.PlaybackService
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {

    private val app = RuntimeEnvironment.getApplication() as MobileApp

    @Test
    fun theSessionMirrorsThePlayerAndItsTitleAndStopsWithTheTask() {
        val repository = app.graph.playbackRepository
        val controller = PlaybackController(app, OkHttpClient(), CoroutineScope(SupervisorJob() + Dispatchers.Main), null, 0)
        val player = controller.createPlayer()
        player.setMediaItem(MediaItem.fromUri("http://127.0.0.1:9/none.m3u8"))
        // Preparing takes the player out of idle, so the stop on task removal can be seen as a
        // change of state.
        player.prepare()
        repository.playerState.state.value = player
        repository.nowPlaying.state.value = NowPlaying("News One", "Morning news", null)
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        // Idling lets the service's collectors pick up the player and now-playing values placed in
        // the repository.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val session = service.session!!
        assertEquals("News One", session.player.mediaMetadata.title.toString())
        // The session wraps the very player the repository holds, not a copy.
        assertEquals(player, (session.player as MetadataForwardingPlayer).player)

        // A new now-playing line reaches the running session.
        repository.nowPlaying.state.value = NowPlaying("News Two", null, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The title is read again from the session after idling, so an update must reach the
        // running session without recreating it.
        assertEquals("News Two", service.session!!.player.mediaMetadata.title.toString())

        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        // With a null intent, removing the task must both drop the session and put the player back
        // in STATE_IDLE.
        service.onTaskRemoved(null)
        assertNull(service.session)
        assertEquals(Player.STATE_IDLE, player.playbackState)
        controller.stopAndRelease()
    }
}
