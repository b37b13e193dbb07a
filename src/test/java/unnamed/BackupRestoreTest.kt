/*
 * Tests backup and restore against the shared backend stub. Taking a copy uploads the settings and
 * yields a link and a QR code. Restoring pairs through a code, and a simulated phone answers that
 * code by posting a body to the stub. codeAnsweredWith drives the pairing: it starts a restore,
 * waits for the code, posts the body under it, and returns the first status that is no longer
 * waiting. The tests check which stored values a restore writes and which it keeps, through the
 * settings repository of the Robolectric application's graph.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.fenrivan.mobile.MobileApp
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest : BackendTests() {

    private val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
    private val store = graph.settingsRepository
    private val service = BackupService(graph)
    /**
     * The pairing started by startRestore runs in this scope; stopScope cancels it after each test
     * so its coroutines do not outlive the test.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val phone = OkHttpClient()
    private val favourites = ListSerializer(String.serializer())

    @After
    fun stopScope() = scope.cancel()

    private fun phoneSends(code: String, body: String) {
        // Posts as the phone would, to the stub's path for this code. The response is closed
        // unread, since only what the stub stored matters.
        val request = Request.Builder().url(backend.base + "/api/restore-codes/$code/backup").post(body.toRequestBody("application/json".toMediaType()))
        phone.newCall(request.build()).execute().close()
    }

    private suspend fun codeAnsweredWith(body: String): RestoreStatus {
        val pairing = service.startRestore(scope)
        // Each wait is capped at 10 s, so a pairing that never moves on fails the test instead of
        // hanging runBlocking.
        val waiting = withTimeout(10_000) { pairing.flow.first { it is WaitingStatus } } as WaitingStatus
        phoneSends(waiting.code, body)
        return withTimeout(10_000) { pairing.flow.first { it !is WaitingStatus } }
    }

    @Test
    fun aCopyTakenToTheBackendIsRestoredWithACodeKeepingTheActiveLockAndPin() = runBlocking {
        store.write("favourites", favourites, listOf("news.one"), "default")
        store.write("parental", StoredPin.serializer(), StoredPin("1234"), "default")
        store.write("lock_settings", LockSettings.serializer(), LockSettings(false, setOf("sports.one")), "default")
        store.put("language", String.serializer(), "de", store.dataStore)

        val copy = service.takeCopy("default")
        // The phone opens the link and finds what was sent.
        val page = phone.newCall(Request.Builder().url(copy.url!!).build()).execute().use { it.body!!.string() }
        assertEquals(copy.content, BackupService.readBackup(page))
        // Its QR code reads back as the link (read as the drawn code it is: the finder search missed
        // about 1 link in 250).
        val qr = copy.qrCode(200)
        // Pixel i is column i % 200 and row i / 200. Set modules become opaque black (0xFF000000)
        // and the rest become -1, which is opaque white in ARGB.
        val pixels = IntArray(200 * 200) { if (qr[it % 200, it / 200]) 0xFF000000.toInt() else -1 }
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(200, 200, pixels))), mapOf(DecodeHintType.PURE_BARCODE to true))
        assertEquals(copy.url, read.text)

        store.write("favourites", favourites, emptyList(), "default")
        store.write("parental", StoredPin.serializer(), StoredPin("9999"), "default")
        store.write("lock_settings", LockSettings.serializer(), LockSettings(true, setOf("kids.one")), "default")
        store.put("language", String.serializer(), "en", store.dataStore)

        // Every value was changed after the copy was taken. The asserts below expect favourites
        // and language from the copy, while the PIN 9999 and the lock settings written afterwards
        // stay.
        val ready = codeAnsweredWith(page) as ReadyStatus
        service.apply("default", ready.backup)

        assertEquals(listOf("news.one"), store.read("favourites", favourites, "default"))
        assertEquals("de", store.get("language", String.serializer(), store.dataStore))
        assertEquals(StoredPin("9999"), store.read("parental", StoredPin.serializer(), "default"))
        assertEquals(LockSettings(true, setOf("kids.one")), store.read("lock_settings", LockSettings.serializer(), "default"))
    }

    @Test
    fun withTheLockOffTheBackupsLockAndPinComeBack() = runBlocking {
        val backup = """{"backup":1,"settings":{"parental":{"pin":"4321"},"lock_settings":{"enabled":true,"channels":["a"]}}}"""
        // Restores parsed JSON directly, with a null first argument and no pairing, and expects
        // the backup's PIN and channel lock to be written.
        service.apply("default", BackupSnapshot(null, BackupService.readBackup(backup)!!))
        assertEquals(StoredPin("4321"), store.read("parental", StoredPin.serializer(), "default"))
        assertEquals(setOf("a"), store.read("lock_settings", LockSettings.serializer(), "default")!!.channels)
    }

    @Test
    fun aFileThatIsNotABackupIsRefusedWithTheCodesMessage() = runBlocking {
        // A body without the backup marker ends the pairing with the AddedEvent object itself,
        // compared by identity.
        assertSame(AddedEvent, codeAnsweredWith("""{"playlists":[]}"""))
        // The restore section's effect for it closes the code and says why.
        val code: MutableState<Any?> = mutableStateOf(PairingCode("123456"))
        val message: MutableState<Any?> = mutableStateOf(null)
        (BackupCheckFlow(code, message, null, 0) as suspend (CoroutineScope) -> Any?).invoke(this)
        assertEquals(listOf(null, "This does not read as a Lumen backup, and nothing will be changed."), listOf(code.value, message.value))
    }
}
