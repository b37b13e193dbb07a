/*
 * Robolectric tests that boot the app's graph against local HTTP servers and wait on its
 * asynchronous work by turning the main looper. The trial test starts LicenceServer.java as a
 * separate JVM, points the app at it through the app.licence_url property and reads the refusal
 * from the activity's trial view model. The guide test runs channelGuideProducer in a hand-made
 * produce-state scope once an M3U playlist and its guide have loaded. The connection-limit test
 * drives a PlayerViewModel, held in this class's own ViewModelStore, through retry() until the
 * limit check retries. tearDown undoes whatever any test may have set: the store's view models,
 * the child process, the property and StillAnimations.
 */
package unnamed

import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.fenrivan.mobile.MainActivity
import app.fenrivan.mobile.MobileApp
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrialActivationCoroutineTest : ProviderTests() {

    private val app = RuntimeEnvironment.getApplication() as MobileApp
    /**
     * A getter, so each use reads app.graph at that moment rather than once when the test instance
     * is built.
     */
    private val graph get() = app.graph
    /**
     * Owns the connection-limit test's PlayerViewModel; clear() in tearDown clears its view models
     * so none outlives the test.
     */
    private val store = ViewModelStore()
    /**
     * Set only by the trial test, so the safe calls in tearDown do nothing after the other tests.
     */
    private var licence: Process? = null

    @After
    fun tearDown() {
        store.clear()
        licence?.destroy()
        // waitFor after destroy, so the child JVM has ended before the next test runs.
        licence?.waitFor()
        System.clearProperty("app.licence_url")
        StillAnimations.remove()
    }

    /**
     * Checks done before each step, so a condition already met returns at once. Each step runs the
     * main-looper tasks due within 20 ms of Robolectric's clock, then sleeps 2 ms of real time so
     * other threads can move on. Fails with IllegalStateException("timed out") after 30 s of wall
     * time.
     */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(2)
        }
    }

    @Test
    fun theTrialAtBootEndsInTheLicenceServersRefusal() {
        // Binds port 0 to get a free port from the OS and closes it at once, so the child process
        // can bind it.
        val port = ServerSocket(0).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Runs the Java source file directly with the current JVM's java binary; stderr is merged
        // into stdout so the one reader below sees either.
        licence = ProcessBuilder(java, "stubs/licence/LicenceServer.java", port.toString()).redirectErrorStream(true).start()
        // Blocks until LicenceServer.main prints its line, which comes after server.start(), so
        // the server is listening before the app is pointed at it.
        licence!!.inputStream.bufferedReader().readLine()
        System.setProperty("app.licence_url", "http://127.0.0.1:$port")
        StillAnimations.install()
        // The start makes the trial's view model beside the licence check, under the device's id.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        // ViewModelProvider.get returns the instance already stored under this key in the
        // activity's store; with another key it would make a fresh TrialViewModel, with no check
        // running, and the wait below would time out.
        val trial = ViewModelProvider(activity).get("trial:$deviceId", TrialViewModel::class.java)

        runUntil { trial._uiState.value.failure != null }
        val state = trial._uiState.value
        // The same word as the code field of the 403 body that LicenceServer sends to every
        // request.
        assertEquals("refused", state.failure)
        // Compared as one list so that a failure shows all three: a refusal leaves no result or
        // offer, and eligible false.
        assertEquals(listOf(null, null, false), listOf(state.result, state.offer, state.eligible))
    }

    @Test
    fun theMiniGuideShowsTheChannelsProgrammeOnAirAndTheNextThree() = runBlocking {
        ProviderSettings(graph).switchPlaylist(M3uProvider(standIn.base + "/playlist.m3u"))
        // loadJob may be null, and then nothing is awaited.
        graph.profileRepository.providers.loadJob?.join()
        val epg = graph.profileRepository.epgRepository
        // withTimeout throws TimeoutCancellationException if DONE is not reached within 30 s.
        withTimeout(30_000) { epg.progressView.first { it.kind == ProgressStateKind.DONE } }
        val channel = graph.channels().channelAt(graph.channels().current.value, 0)!!

        // Built by hand so the producer runs without composition: value comes from
        // mutableStateOf(null) and the coroutine context from runBlocking. awaitDispose suspends
        // until cancellation and never calls onDispose. invoke below therefore returns, and value
        // can be read, only if the producer sets its value without awaiting disposal.
        val guide = object : ProduceStateScope<ChannelGuideState?>, MutableState<ChannelGuideState?> by mutableStateOf(null), CoroutineScope by this {
            override suspend fun awaitDispose(onDispose: () -> Unit): Nothing = awaitCancellation()
        }
        channelGuideProducer(graph.seasonState.value as ProgramGuideRepository, channel).invoke(guide)

        val state = guide.value!!
        val now = System.currentTimeMillis()
        val current = state.current!!
        assertEquals(1, state.number)
        // The current programme must span the clock as read after the producer ran.
        assertTrue(current.start <= now && now < current.stop)
        // The stand-in's guide runs 28 hours from midnight: the next three follow on, unless it ends first.
        val left = epg.loadChannelProgrammes(epg.stateView.value.importGeneration!!, listOf(channel.epgId!!), current.stop, Long.MAX_VALUE)
        // With two programmes left after current.stop, upcoming holds two; with ten left, it holds
        // three.
        assertEquals(minOf(3, left.getValue(channel.epgId!!).size), state.upcoming.size)
        // The programmes follow with no gap. With current ending 11:00 and upcoming 11:00-12:00,
        // 12:00-12:30 and 12:30-13:00, the expected starts are 11:00 followed by the stops of all
        // but the last: 12:00 and 12:30.
        assertEquals(listOf(current.stop) + state.upcoming.dropLast(1).map { it.stop }, state.upcoming.map { it.start })
    }

    @Test
    fun aFullConnectionLimitWarnsAndRetriesOnce() {
        runBlocking {
            DeviceCodecs.register()
            ProviderSettings(graph).switchPlaylist(XtreamProvider(standIn.base, "demo", "secret"))
            graph.profileRepository.providers.loadJob?.join()
        }
        // Read once; the generation and errorKind checks below all go through this controller.
        val controller = graph.player.value
        val channel = runBlocking { graph.channels().channelAt(graph.channels().current.value, 0)!!.toMediaItem() }
        val factory = ViewModelFactory(PlaybackEngine(graph), "session-1", channel, false, WatchProgress(graph.playbackRepository))
        val vm = ViewModelProvider.create(store, factory)[PlayerViewModel::class]
        // The player must reach playback state 3 before the first check is read.
        runUntil { controller.player?.playbackState == 3 }
        // One of the account's two connections: no warning.
        assertNull(vm.lastLimitMessage)

        // Another device of the account takes the second connection, and the channel is played again:
        // its open is one session, the automatic retry's reopen the next.
        OkHttpClient().newCall(Request.Builder().url(standIn.base + "/live/demo/secret/102.mpd").build()).execute().close()
        // The check retries only with the stream's connection made (its connect time); a check
        // answered before that only warns, and the channel is played again.
        var before: Long
        // On ProviderServer, the request above is recorded as stream 102 of account demo and
        // counted in that account's active_cons for 60 s. Each round records the generation,
        // clears the message so runUntil waits for a new one, and plays again, until a round's
        // check has retried. before therefore holds the generation at the start of the retrying
        // round.
        do {
            before = controller.generation
            vm.lastLimitMessage = null
            vm.retry()
            runUntil { vm.lastLimitMessage != null }
        } while (!vm.limitRetried)
        val message = "Your provider already counts 2 of the 2 connections your subscription allows. Stop watching on another device, or try again in a few seconds."
        // Two generations in that round: retry()'s open and the automatic reopen. For example,
        // before 5 gives a message keyed to 7.
        assertEquals(before + 2 to message, vm.lastLimitMessage)
        assertEquals(listOf(true, ErrorCodes.STREAM_LIMIT, ErrorCodes.STREAM_LIMIT), listOf(vm.limitRetried, controller.errorKind, vm.state.value.errorBanner!!.kind))

        // The retry is spent: the next full check only warns, and the session stays. The message is
        // the check's last step, keyed to the session it checked (a retry would key it to the
        // reopened one, after its delay), so nothing of the check is left to wait for.
        vm.retry()
        // Waits for the same warning keyed to a generation after before + 2, that is, from this
        // new check and not the one read above.
        runUntil { vm.lastLimitMessage?.second == message && vm.lastLimitMessage!!.first > before + 2 }
        // Only retry()'s open this time: before 5 gives 8, and the generation is still 8 once the
        // message is set.
        assertEquals(listOf(before + 3 to message, before + 3), listOf(vm.lastLimitMessage, controller.generation))
    }
}
