/*
 * Tests PlayerViewModel without a screen. setUp loads a catalogue through ProviderSettings, and
 * open builds the view model with the app's factory into a ViewModelStore. runUntil then advances
 * the main looper until the player, its current request, the view model's state or the stored
 * history reach what a test expects. Assertions read the player through graph.player, so they see
 * whatever the view model last started.
 */
package unnamed

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.fenrivan.mobile.MobileApp
import app.fenrivan.mobile.watch.PlaybackService
import java.time.Duration
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest : ProviderTests() {

    private val app = RuntimeEnvironment.getApplication() as MobileApp
    private val graph get() = app.graph
    private val store = ViewModelStore()
    /**
     * A getter, so every read fetches graph.player's current value rather than the one present
     * when the test instance was built.
     */
    private val controller get() = graph.player.value

    @Before
    fun setUp() = runBlocking {
        DeviceCodecs.register()
        // The stand-in's Xtream catalogue, loaded through the app's own path.
        ProviderSettings(graph).switchPlaylist(XtreamProvider(standIn.base, "demo", "secret"))
        // Joined so that the lineup and film reads below see the loaded catalogue; when no job is
        // running, the call is skipped.
        graph.profileRepository.providers.loadJob?.join()
        // loadJob?.join() has type Unit?, so this line makes setUp return Unit, as JUnit needs of
        // a @Before method.
        Unit
    }

    @After
    fun tearDown() {
        // Clearing the store clears the view model, which releases the player.
        store.clear()
    }

    /** The player screen's view model, made by the app's factory and kept in a view model store. */
    private fun open(item: MediaItem): PlayerViewModel {
        val factory = ViewModelFactory(PlaybackEngine(graph), "session-1", item, false, WatchProgress(graph.playbackRepository))
        return ViewModelProvider.create(store, factory)[PlayerViewModel::class]
    }

    private fun runUntil(seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; player state ${controller.player?.playbackState}" }
            // Each pass moves the main looper's clock 20 ms, running posted work, while the short
            // real sleep lets the player's own threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(2)
        }
    }

    /**
     * State 3 is Player.STATE_READY; after is a playback position in seconds.
     */
    private fun playing(after: Double = 0.5) = controller.player?.playbackState == 3 && controller.getPositionSeconds() > after

    private fun lineup() = graph.channels().current.value

    private fun channel(index: Int) = runBlocking { graph.channels().channelAt(lineup(), index)!!.toMediaItem() }

    private fun film() = runBlocking {
        // Looks among the first ten items of lineup().movies for item 202; first throws, failing
        // the test, if it is not there.
        graph.profileRepository.providers.dao.vodItems(lineup().movies!!, 0, 10).first { it.itemId == "202" }.toMediaItem("movie")
    }

    @Test
    fun playsAChannelAndAFilmOfTheCatalogue() {
        val vm = open(channel(0))
        runUntil { playing() }
        assertEquals(standIn.base + "/live/demo/secret/101.m3u8", controller.request.url)
        assertTrue(vm.state.value.isLive)
        runUntil { vm.state.value.channelNumber == 1 }

        vm.play(film())
        // The same view model plays the film, so the wait includes the URL to skip the channel's
        // player, which is still ready.
        runUntil { playing() && controller.request.url.endsWith("/movie/demo/secret/202.m3u8") }
        assertEquals(false, vm.state.value.isLive)
        runUntil { (vm.state.value.position) > 0.5 && vm.state.value.duration != null }
    }

    @Test
    fun aPortalChannelPlaysTheLinkThePortalCreatesForIt() = runBlocking {
        ProviderSettings(graph).switchPlaylist(StalkerProvider(standIn.base + "/c/", "00:1A:79:00:00:01"))
        graph.profileRepository.providers.loadJob?.join()
        open(channel(0))
        runUntil { playing() }
        assertEquals(standIn.base + "/streams/101.m3u8", controller.request.url)
    }

    @Test
    fun stopSavesTheProgressAndTheNextPlayResumesThere() {
        val vm = open(film())
        runUntil { playing(after = 2.0) }
        vm.stop()
        runUntil { runBlocking { graph.playbackRepository.loadHistory() }.any { it.id == "202" && it.position >= 2.0 } }
        val position = runBlocking { graph.playbackRepository.loadHistory() }.first { it.id == "202" }.position

        vm.play(film())
        runUntil { controller.player?.playbackState == 3 }
        // A delta of 0.0: the resumed request starts exactly at the saved position.
        assertEquals(position, controller.request.startSeconds, 0.0)
        assertTrue(controller.getPositionSeconds() >= position - 0.1)

        // Restarting from the beginning ignores the saved position.
        val resumed = controller.request
        vm.restartFromBeginning = true
        vm.play(film())
        // The identity check waits for a new request object, since the resumed one can still read
        // as ready.
        runUntil { controller.request !== resumed && controller.player?.playbackState == 3 }
        assertEquals(0.0, controller.request.startSeconds, 0.0)
    }

    @Test
    fun channelUpFromTheLastWrapsToTheFirst() {
        val vm = open(channel(2))
        runUntil { vm.state.value.channelNumber == 3 }
        vm.stepChannel(1)
        // Read with no wait: stepChannel sets the tuning number before the new channel loads.
        assertEquals(1, vm.state.value.tuningNumber)
        runUntil { vm.state.value.previousChannelName != null }
        assertEquals(listOf("101", 1, "Sports One"), vm.state.value.let { listOf(it.item.id, it.channelNumber, it.previousChannelName) })
        runUntil { playing() && controller.request.url.endsWith("/101.m3u8") }
    }

    @Test
    fun seeksAreClampedToTheWindowAndALiveChannelWithoutOneIsNotRewound() {
        val vm = open(film())
        runUntil { playing() && vm.state.value.duration != null }
        val duration = vm.state.value.duration!!
        // Back past the start lands 4 s in; forward past the end lands at the end.
        vm.seek(-30.0)
        // Read right after seek, so the view model sets the clamped position itself rather than
        // waiting for the player.
        assertEquals(4.0, vm.state.value.position, 0.0)
        vm.seek(600.0)
        assertEquals(duration, vm.state.value.position, 0.0)

        vm.play(channel(0))
        runUntil { playing() }
        // Clearing duration and seekable window makes the playing live channel look as if it had
        // no window to seek in.
        vm._uiState.update { it.copy(duration = null, seekableWindow = null) }
        vm.seek(-30.0)
        assertEquals("Live \u00b7 this channel cannot be rewound", vm.state.value.message?.text)
    }

    @Test
    fun thePlaybackServiceSessionShowsWhatThePlayerStarted() {
        open(channel(0))
        runUntil { playing() }
        assertEquals(PlaybackService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(controller.player, graph.playbackRepository.playerState.state.value)
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("News One", service.session!!.player.mediaMetadata.title.toString())
        service.onDestroy()
    }
}
