/*
 * Runs the device's licence check and turns each outcome into a LicenseState. LicenseConfig gives
 * the base address, and LicenseClient posts the device id and either decodes the answer or throws.
 * LicenseViewModel maps answers, refusals and network failures onto one state flow, which is set
 * when a refresh begins and again when a check ends.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// The licence server's address. The system property app.licence_url points it elsewhere (a
// server on this machine).
class LicenseApi(@JvmField val baseUrl: String)

class LicenseConfig(@JvmField val api: LicenseApi) {
    companion object {
        @JvmStatic
        fun fromSettings(): LicenseConfig =
            LicenseConfig(LicenseApi(System.getProperty("app.licence_url", "https://api.sampleplayer.example").trim().trimEnd('/')))
    }
}

@Serializable
class AccountLink(@JvmField val url: String? = null)

// A plan of the licence; "lifetime" or one without a period is the one described.
@Serializable
class DeviceInfo(
    @JvmField val id: String? = null,
    @JvmField val period: String? = null,
    @JvmField val label: String? = null,
    @JvmField val price: String? = null,
    @JvmField val deviceCount: Int = 1,
) {
    // The about section's device: its model and Android version, as the platform names them.
    @Transient
    @JvmField
    val model: String = android.os.Build.MODEL.orEmpty()

    /**
     * Read from the platform when an instance is built, not from JSON; a null platform field
     * becomes an empty string.
     */
    @Transient
    @JvmField
    val androidVersion: String = android.os.Build.VERSION.RELEASE.orEmpty()
}

// A device on the licence, as the paywall lists it.
@Serializable
class DeviceItem(
    @JvmField val id: String? = null,
    @JvmField val brand: String? = null,
    @JvmField val model: String? = null,
    @JvmField val fallback: String? = null,
    @JvmField val name: String? = null,
    @JvmField val detail: String? = null,
    @JvmField val kind: String? = null,
)

// The licence's plans and the devices on it.
@Serializable
class DeviceList(@JvmField val items: List<DeviceInfo>? = null, @JvmField val devices: List<DeviceItem>? = null)

// The licence server's answer to a check.
@Serializable
class LicenseAnswer(
    val status: String? = null,
    val expiresAt: Long? = null,
    val signedIn: Boolean? = null,
    val account: AccountLink? = null,
    val devices: DeviceList? = null,
)

// What the boot, the paywall and the dashboard show of the licence. reason is set when the server
// refuses for expired, revoked or blocked (the paywall's titles); startupError is the reference of
// any other failure (ErrorMapper tells its kind), with diagnostic beside it.
data class LicenseState(
    @JvmField val checking: Boolean = true,
    @JvmField val status: String? = null,
    @JvmField val expiresAt: Long? = null,
    @JvmField val signedIn: Boolean? = null,
    @JvmField val account: AccountLink? = null,
    @JvmField val devices: DeviceList? = null,
    @JvmField val reason: String? = null,
    @JvmField val startupError: String? = null,
    @JvmField val diagnostic: String? = null,
    @JvmField val errorMessage: String? = null,
)

// Client of the licence server: one check for a device. A refusal throws ApiException with the
// server's code, a failed call IOException.
class LicenseClient(val client: OkHttpClient, val config: LicenseConfig) {
    /**
     * ignoreUnknownKeys lets the server add fields without breaking decoding; absent fields keep
     * the classes' null defaults.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun check(deviceId: String): LicenseAnswer {
        val body = json.encodeToString(mapOf("deviceId" to deviceId))
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url(config.api.baseUrl + "/v1/licence/check").post(body).build()
        // execute blocks, so the call runs on the IO dispatcher; use closes the response on every
        // path, including the throw below.
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    // Example: a 403 with {"code":"revoked"} throws ApiException("revoked",
                    // "403"); a 502 with an HTML body fails to parse, so it throws
                    // ApiException("502", "502").
                    val code = runCatching { json.parseToJsonElement(text).jsonObject["code"]?.jsonPrimitive?.content }.getOrNull()
                    throw ApiException(code ?: response.code.toString(), response.code.toString())
                }
                json.decodeFromString(LicenseAnswer.serializer(), text)
            }
        }
    }
}

// The licence check: at creation and on each refreshNow (Try again, "Already paid? Refresh
// license"). state tells the screens what to show.
class LicenseViewModel(@JvmField val config: LicenseConfig, val deviceId: String, client: OkHttpClient) : ViewModel() {
    val licenseClient = LicenseClient(client, config)
    private val _state = MutableStateFlow(LicenseState())
    @JvmField
    val state: StateFlow<LicenseState> = _state

    /**
     * init follows licenseClient and _state, so both exist when the first check starts.
     */
    init {
        refreshNow()
    }

    fun refreshNow() {
        // checking flips before the launch so screens see it at once, and the other fields stay
        // until the check ends. Each call launches its own check, and the last one to finish sets
        // the state.
        _state.update { it.copy(checking = true) }
        viewModelScope.launch { check() }
    }

    suspend fun check() {
        val next = try {
            val answer = licenseClient.check(deviceId)
            // A new LicenseState leaves reason, startupError, diagnostic and errorMessage null, so
            // a success clears any earlier refusal or failure.
            LicenseState(false, answer.status, answer.expiresAt, answer.signedIn, answer.account, answer.devices)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: ApiException) {
            val code = exception.code
            val http = exception.message
            // Order matters: refusal codes win, then a message starting with 5, then clock.
            // Example: code clock with status 500 becomes licence/server-500.
            when {
                // A refusal keeps the last licence fields and clears the failure text; reason
                // carries the code.
                code == "expired" || code == "revoked" || code == "blocked" -> _state.value.copy(checking = false, reason = code, startupError = null, errorMessage = null)
                http != null && http.startsWith("5") -> failed("licence/server-$http", "HTTP $http", null)
                code == "clock" -> failed("licence/clock", "HTTP $http", null)
                else -> failed("licence/refused", "HTTP $http $code", null)
            }
        } catch (exception: IOException) {
            // Example: an IOException subclass with no message gets its simple class name as both
            // diagnostic and message.
            failed("licence/unreachable", exception::class.simpleName, exception.message ?: exception::class.simpleName)
        }
        _state.value = next
    }

    /**
     * Failures keep the last known licence fields but clear reason, so a refusal and a failure
     * never show at once.
     */
    private fun failed(reference: String, diagnostic: String?, message: String?): LicenseState =
        _state.value.copy(checking = false, reason = null, startupError = reference, diagnostic = diagnostic, errorMessage = message)
}
