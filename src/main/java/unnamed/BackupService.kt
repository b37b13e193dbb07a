/*
 * Builds a JSON copy of a profile's stored settings, posts it to the backend under a fresh random
 * path, and shows that path's URL as a QR code. Restoring runs the other way. startRestore
 * registers a six-digit code and polls the backend every two seconds from the caller's scope. It
 * publishes each step through the PairingCode's state flow, ending at ReadyStatus, the AddedEvent
 * refusal or ErrorStatus. apply writes the chosen backup's settings back into the same preferences
 * store and then signals the lineup and favourites so screens reload. All network traffic goes
 * through call, on the IO dispatcher.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.io.IOException
import java.security.SecureRandom
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** A backup: where the phone finds it, and what it holds. */
class BackupSnapshot(val url: String?, val content: JsonObject) {
    /**
     * Read from the JSON on each access. A missing key or a non-primitive value gives null rather
     * than an exception.
     */
    val profile: String? get() = (content["profile"] as? JsonPrimitive)?.content
    /**
     * longOrNull turns a value that is not a whole number into null, so a malformed timestamp
     * reads as null instead of throwing.
     */
    val takenAt: Long? get() = (content["takenAt"] as? JsonPrimitive)?.longOrNull

    /** The link as a QR code, for the phone's camera. */
    fun qrCode(size: Int): BitMatrix =
        QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
}

/** The profile's parental PIN, as the settings store keeps it under "parental". */
@Serializable
data class StoredPin(val pin: String)

/** What the restore flow shows while a code is open. */
sealed interface RestoreStatus

object IdleStatus : RestoreStatus

/**
 * The flow's starting value, kept until the backend has accepted the code.
 */
object PreparingStatus : RestoreStatus

/** The code is shown; the phone has not chosen a backup yet. */
class WaitingStatus(@JvmField val code: String) : RestoreStatus

/** The phone chose this backup; it is applied once confirmed here. */
class ReadyStatus(@JvmField val backup: BackupSnapshot) : RestoreStatus

/**
 * Holds text shown to the user; startRestore sets the same message for I/O and HTTP failures.
 */
class ErrorStatus(val message: String) : RestoreStatus

/**
 * The phone sent a file that does not read as a backup; the event of a file added from a source under
 * a name (SuspendWorker label 7 hands both to its callback). The companion is the plain refusal.
 */
open class AddedEvent(@JvmField val source: Any?, @JvmField val name: Any?) : RestoreStatus {
    /**
     * Because the companion extends the class, the bare name AddedEvent works as a status value,
     * and startRestore assigns it directly.
     */
    companion object : AddedEvent(null, null)
}

/** One restore code and the status of its exchange with the phone. */
class PairingCode(val code: String) {
    /**
     * Starts at PreparingStatus and is then written by the coroutine that startRestore launches.
     */
    @JvmField
    val flow = MutableStateFlow<RestoreStatus>(PreparingStatus)

    /** Applies the backup that the phone chose, once confirmed here. */
    @JvmField
    var confirm: () -> Unit = {}
}

/**
 * Takes a copy of a profile to the app backend and restores one from the phone through a code.
 * A copy holds the profile's own settings and the playlists, language and buffer settings; the
 * licence is not in the settings store, so it never travels.
 */
class BackupService(val graph: AppComponents) {

    /**
     * Backups reuse the OkHttp client held by the browse repository rather than building their
     * own.
     */
    private val api: ApiClient get() = graph.browseRepository

    /**
     * A 404 returns null, so callers can treat "not there yet" as a normal answer. Any other
     * non-2xx code throws ApiException, and success returns the body text, empty when there is
     * none. A non-null body turns the request into a JSON POST; null leaves OkHttp's default GET.
     * use closes the response in every branch.
     */
    private suspend fun call(path: String, body: String?): String? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(graph.baseUrl + "/api/" + path)
        if (body != null) request.post(body.toRequestBody("application/json".toMediaType()))
        api.client.newCall(request.build()).execute().use { response ->
            when {
                response.code == 404 -> null
                !response.isSuccessful -> throw ApiException(response.code.toString(), response.message)
                else -> response.body?.string().orEmpty()
            }
        }
    }

    /**
     * A key travels when it carries this profile's prefix or is a device-wide key. For profile
     * "p1", "p1/parental" and "playlists" travel and "p2/parental" does not.
     */
    private fun travels(key: String, profileId: String) = key.startsWith("$profileId/") || key in DEVICE_KEYS

    /** Sends the profile's copy to the backend and returns it with the link the phone opens. */
    suspend fun takeCopy(profileId: String): BackupSnapshot {
        // first() takes one snapshot of the store instead of subscribing to it.
        val preferences = graph.settingsRepository.dataStore.data.first()
        val content = buildJsonObject {
            put("backup", 1)
            put("profile", profileId)
            put("takenAt", System.currentTimeMillis())
            // Each stored value is cast to String and parsed as JSON, so the copy nests real JSON
            // rather than quoted strings. A value that is not a String, or not valid JSON, makes
            // takeCopy throw. Profile keys lose their prefix so the copy can be applied to any
            // profile id.
            put("settings", JsonObject(preferences.asMap().entries
                .filter { travels(it.key.name, profileId) }
                .associate { it.key.name.removePrefix("$profileId/") to Json.parseToJsonElement(it.value as String) }))
        }
        // A new UUID per copy, so every copy gets its own path and link.
        val path = "backups/" + UUID.randomUUID()
        // The response body is not read. A 404 returns quietly, while any other failure throws out
        // of takeCopy.
        call(path, content.toString())
        // The link is the same URL the copy was posted to.
        return BackupSnapshot(graph.baseUrl + "/api/" + path, content)
    }

    /** Opens a restore code and follows it until the phone sends a backup. */
    fun startRestore(scope: CoroutineScope): PairingCode {
        // nextInt(900000) gives 0..899999, so the code is always six digits, 100000..999999. For
        // example, 42 becomes "100042".
        val code = (100000 + SecureRandom().nextInt(900000)).toString()
        val pairing = PairingCode(code)
        // Runs in the caller's scope, so cancelling that scope stops the polling. The PairingCode
        // is returned before any network call is made.
        scope.launch {
            try {
                // Registers the code with an empty JSON object. The flow leaves PreparingStatus
                // only after this succeeds.
                call("restore-codes/$code", "{}")
                pairing.flow.value = WaitingStatus(code)
                while (true) {
                    // A GET that returns null on 404, meaning the phone has sent nothing yet. The
                    // loop then waits two seconds and asks again, until a backup arrives, a call
                    // throws, or the scope is cancelled.
                    val sent = call("restore-codes/$code/backup", null)
                    if (sent != null) {
                        // Text that readBackup accepts becomes ReadyStatus with no URL; anything
                        // else becomes the AddedEvent refusal. Either way polling stops.
                        pairing.flow.value = readBackup(sent)?.let { ReadyStatus(BackupSnapshot(null, it)) } ?: AddedEvent
                        break
                    }
                    delay(2000)
                }
            } catch (e: IOException) {
                // Only IOException and ApiException are caught. Cancellation passes through and
                // ends the coroutine without changing the status.
                pairing.flow.value = ErrorStatus("The code could not be reached. Check the connection and try again.")
            } catch (e: ApiException) {
                pairing.flow.value = ErrorStatus("The code could not be reached. Check the connection and try again.")
            }
        }
        return pairing
    }

    /**
     * Writes the backup's settings into the profile. When the profile's parental lock is on, it
     * keeps its lock and PIN, and the backup's are not applied.
     */
    suspend fun apply(profileId: String, backup: BackupSnapshot) {
        // A backup with no "settings" entry changes nothing. jsonObject throws if "settings" is
        // present but not an object.
        val settings = backup.content["settings"]?.jsonObject ?: return
        val repository = graph.settingsRepository
        // The lock is read from the profile's current settings before the edit; a missing lock
        // counts as off.
        val lockOn = repository.read(LOCK_KEY, LockSettings.serializer(), profileId)?.enabled == true
        // All keys are written in one DataStore edit, so readers see either none or all of the
        // restored values.
        repository.dataStore.edit { preferences ->
            for ((key, value) in settings) {
                if (lockOn && key in LOCK_KEYS) continue
                // Device keys are stored unprefixed and everything else under this profile's
                // prefix. For example, "parental" restored into profile "p2" becomes
                // "p2/parental", whichever profile the copy came from.
                val name = if (key in DEVICE_KEYS) key else "$profileId/$key"
                // toString() serialises the JSON element back to text, the reverse of the parse in
                // takeCopy. Keys absent from the backup keep their current values.
                preferences[stringPreferencesKey(name)] = value.toString()
            }
        }
        // The restored groups choice reaches the lineup and the groups editor, and the restored
        // favourites the cards' stars and My list.
        graph.profileRepository.profileStore.lineupChanged()
        // Incrementing a counter makes every restore a distinct emission, even when the favourites
        // are unchanged.
        graph.playbackRepository.favouritesSaved.update { it + 1 }
    }

    companion object {
        private const val LOCK_KEY = "lock_settings"
        private val LOCK_KEYS = setOf(LOCK_KEY, "parental")
        /**
         * These keys have no profile prefix and are shared by all profiles. They go into every
         * copy and overwrite the device's values on restore.
         */
        private val DEVICE_KEYS = setOf("playlists", "language", "buffer_profile")

        /** The file's content when it reads as a backup, else null. */
        @JvmStatic
        fun readBackup(text: String): JsonObject? = try {
            (Json.parseToJsonElement(text) as? JsonObject)?.takeIf { it["backup"] != null && it["settings"] is JsonObject }
        } catch (e: IllegalArgumentException) {
            // Parse errors from kotlinx.serialization are IllegalArgumentExceptions and end here
            // as null. A parsed text passes only as an object with some "backup" value and a
            // "settings" object: {"backup":1,"settings":{}} passes, while an array or
            // {"settings":{}} gives null.
            null
        }
    }
}
