/*
 * Tests the app's start rules under Robolectric against a local HTTP server. Crashes are written
 * under files/crash and handed on, even when writing fails. Stored reports are sent and removed
 * only when the server answers 200. Trailer settings follow the low-RAM state and two stored
 * settings. The companion starts one server per class and points app.base_url at it, and status
 * chooses the server's answer.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import org.robolectric.RuntimeEnvironment
import app.fenrivan.mobile.MobileApp
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartRulesTest {

    private val app = RuntimeEnvironment.getApplication() as MobileApp

    /**
     * Works only once the app has set a CrashHandler as the default handler.
     */
    private fun installedRecorder(): CrashRecorder =
        (Thread.getDefaultUncaughtExceptionHandler() as CrashHandler).recorder

    // The app's own crash-log task runs at start on a background thread; these reports are kept
    // apart from files/crash so that it can't send them first.
    private fun earlierCrashes(vararg texts: String): CrashRecorder {
        val recorder = CrashRecorder(File(app.filesDir, "earlier-crashes")) {}
        recorder.crashDir.mkdirs()
        // Reports are named crash-1.txt, crash-2.txt and so on, in the order the texts are given.
        texts.forEachIndexed { index, text -> File(recorder.crashDir, "crash-${index + 1}.txt").writeText(text) }
        return recorder
    }

    @Test
    fun crashIsRecordedUnderFilesCrashThenHandedOn() {
        val handedOn = CopyOnWriteArrayList<Throwable>()
        val handler = CrashHandler(installedRecorder()) { _, error -> handedOn.add(error) }
        val error = IllegalStateException("tuner lost")
        // Refused, so the app's start task keeps the report should it look now.
        status = 503

        handler.uncaughtException(Thread.currentThread(), error)

        assertSame(error, handedOn.single())
        // listFiles is null if files/crash was never made, and single needs exactly one report
        // there.
        val report = File(app.filesDir, "crash").listFiles()!!.single()
        assertTrue(report.readText().contains("tuner lost"))
        // Left behind, it would be sent by the next test's app at start.
        report.delete()
    }

    @Test
    fun failedRecordingStillHandsTheCrashOn() {
        // A plain file sits where the recorder expects a directory, so no report can be written
        // inside it.
        val notADirectory = File(app.filesDir, "blocked").apply { writeText("") }
        val handedOn = CopyOnWriteArrayList<Throwable>()
        val handler = CrashHandler(CrashRecorder(notADirectory) {}) { _, error -> handedOn.add(error) }

        handler.uncaughtException(Thread.currentThread(), RuntimeException("x"))

        assertEquals(1, handedOn.size)
    }

    @Test
    fun storedCrashReportsAreSentOldestFirstAndRemoved() {
        val recorder = earlierCrashes("first", "second")
        received.clear()
        // With 200, the server keeps each body, so received shows what was sent and in what order.
        status = 200

        runBlocking { CrashLogTask(recorder, app, null, 7).invoke(this) }

        assertEquals(listOf("first", "second"), received)
        assertTrue(recorder.reports().isEmpty())
    }

    @Test
    fun refusedCrashReportStaysForTheNextStart() {
        val recorder = earlierCrashes("first")
        status = 503

        runBlocking { CrashLogTask(recorder, app, null, 7).invoke(this) }

        assertEquals(1, recorder.reports().size)
    }

    private fun setting(key: String, value: String) = runBlocking {
        // The value is stored inside double quotes: "on" is saved as "\"on\"".
        app.graph.settingsRepository.dataStore.edit { it[stringPreferencesKey(key)] = "\"$value\"" }
    }

    private fun lowRam(low: Boolean) {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setIsLowRamDevice(low)
    }

    @Test
    fun trailersFollowTheDeviceUnlessHeroTrailersSaysOtherwise() {
        lowRam(true)
        // Low RAM with no hero_trailers gives (false, true), and setting hero_trailers to on turns
        // the first value true. Normal RAM with hero_trailers and ui_motion both off then gives
        // (false, false). Each setting stays in place between calls.
        assertEquals(TrailerSettings(false, true), runBlocking { app.graph.loadTrailers() })
        setting("hero_trailers", "on")
        assertEquals(TrailerSettings(true, true), runBlocking { app.graph.loadTrailers() })
        lowRam(false)
        setting("hero_trailers", "off")
        setting("ui_motion", "off")
        assertEquals(TrailerSettings(false, false), runBlocking { app.graph.loadTrailers() })
    }

    companion object {
        private val received = CopyOnWriteArrayList<String>()
        /**
         * Volatile because the server's handler reads it on the server's own thread while the
         * tests set it.
         */
        @Volatile private var status = 200
        private lateinit var server: HttpServer

        // The backend on this machine, through the app.base_url setting.
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Port 0 lets the system pick a free port, which is read back below from
            // server.address.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/api/crash-reports") { exchange ->
                if (status == 200) received.add(exchange.requestBody.readBytes().decodeToString())
                // A length of -1 sends no response body; only the status matters.
                exchange.sendResponseHeaders(status, -1)
                exchange.close()
            }
            server.start()
            System.setProperty("app.base_url", "http://127.0.0.1:${server.address.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            // Stops the server at once and clears the property, so later classes don't reach the
            // closed server.
            server.stop(0)
            System.clearProperty("app.base_url")
        }
    }
}
