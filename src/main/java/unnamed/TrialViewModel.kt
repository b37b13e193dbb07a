/*
 * Talks to the licence server's trial endpoints and keeps the boot's trial state. TrialApi posts
 * the device id as JSON to one path per call, off the main thread, and either returns the response
 * body or throws ApiException. TrialEnrollment and TrialServices only pass that api along to the
 * view model. TrialViewModel launches the trialActivation() block in viewModelScope as soon as it
 * is built, so that work is cancelled when the view model is cleared. Every state change replaces
 * the single TrialUiState through update.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// The free trial at boot (TrialActivationCoroutine.trialActivation): the device's trial status,
// its enrolment and the trial offer, from the licence server's trial API, which decides; a
// refusal is reported as the trial's failure.

class TrialSession(val deviceId: String)

@Serializable
class TrialStatus(val active: Boolean = false, val code: String? = null)

@Serializable
class TrialOffer(val active: Boolean = false, val reason: String? = null)

sealed interface TrialResult

object TrialActivated : TrialResult

class TrialDeclined(val reason: String?) : TrialResult

object TrialStatusCodes {
    // The statuses of a trial that goes on.
    @JvmField
    val resumable = setOf("trial", "trial_active")
}

data class TrialUiState(
    val session: TrialSession? = null,
    val eligible: Boolean = false,
    val offer: TrialOffer? = null,
    val result: TrialResult? = null,
    val failure: String? = null,
    val activationMs: Long? = null,
)

// The licence server's trial API: one POST a call, a refusal thrown as ApiException with the
// server's code.
class TrialApi(private val client: OkHttpClient, private val config: LicenseConfig) {
    /**
     * Fields the server sends beyond these classes are ignored, and fields it leaves out take the
     * constructor defaults, so an empty object decodes as inactive with no code or reason.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private suspend fun call(path: String, deviceId: String): String = withContext(Dispatchers.IO) {
        // The body is the object {"deviceId": "..."}; the IO dispatcher is needed because execute
        // blocks the calling thread.
        val body = json.encodeToString(mapOf("deviceId" to deviceId)).toRequestBody("application/json; charset=utf-8".toMediaType())
        // use closes the response whether this block returns or throws.
        client.newCall(Request.Builder().url(config.api.baseUrl + path).post(body).build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // Any body that isn't a JSON object with a code gives null here instead of an
                // exception. A 403 with {"code":"expired"} throws ApiException("expired", "403");
                // a 500 with an HTML page throws ApiException("500", "500").
                val code = runCatching { json.parseToJsonElement(text).jsonObject["code"]?.jsonPrimitive?.content }.getOrNull()
                throw ApiException(code ?: response.code.toString(), response.code.toString())
            }
            text
        }
    }

    suspend fun status(session: TrialSession): TrialStatus = json.decodeFromString(TrialStatus.serializer(), call("/v1/trial/status", session.deviceId))

    /**
     * The response body is read and dropped: only a thrown ApiException tells the caller that
     * enrolment failed.
     */
    suspend fun enroll(session: TrialSession) {
        call("/v1/trial/enroll", session.deviceId)
    }

    // "enrolled", or why not: "already_enrolled", "unstored".
    suspend fun enrollmentStatus(session: TrialSession): String =
        json.parseToJsonElement(call("/v1/trial/enrollment", session.deviceId)).jsonObject["status"]?.jsonPrimitive?.content.orEmpty()

    suspend fun currentOffer(deviceId: String): TrialOffer = json.decodeFromString(TrialOffer.serializer(), call("/v1/trial/offer", deviceId))
}

// The boot's events, posted to the app backend's events call.
class TrialAnalytics(private val client: OkHttpClient, private val baseUrl: String) {
    suspend fun track(deviceId: String, screen: String, device: String, event: String) {
        val body = Json.encodeToString(mapOf("deviceId" to deviceId, "screen" to screen, "device" to device, "event" to event))
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        withContext(Dispatchers.IO) {
            // Any failure to reach the backend is swallowed, so tracking never interrupts the
            // boot; the response is closed without being read.
            runCatching { client.newCall(Request.Builder().url("$baseUrl/api/events").post(body).build()).execute().close() }
        }
    }
}

class TrialServices(private val api: TrialApi, val analytics: TrialAnalytics) {
    fun trialApi(): TrialApi = api
}

class TrialEnrollment(val services: TrialServices) {
    suspend fun enroll(session: TrialSession) = services.trialApi().enroll(session)
}

class TrialViewModel(val deviceId: String, val enrollment: TrialEnrollment, val clock: () -> Long) : ViewModel() {
    /**
     * Public and mutable; every write below goes through update, which retries its copy if another
     * writer changed the state meanwhile, so no field set elsewhere is lost.
     */
    val _uiState = MutableStateFlow(TrialUiState())

    init {
        viewModelScope.launch(block = trialActivation())
    }

    suspend fun loadSessionAndStatus(): Pair<TrialSession, TrialStatus> {
        val session = TrialSession(deviceId)
        // An ApiException from the status call reaches the caller unchanged.
        return session to enrollment.services.trialApi().status(session)
    }

    fun recordActivation(startedAt: Long, activated: Boolean) {
        // With startedAt 1000 and clock() at 1450 this stores 450; when not activated it stores
        // null, which clears any earlier time.
        _uiState.update { it.copy(activationMs = if (activated) clock() - startedAt else null) }
    }

    fun finish(result: TrialResult) {
        _uiState.update { it.copy(result = result) }
    }

    // The failure as the code tells it: the server's code, else the message.
    fun reportFailure(session: TrialSession?, startedAt: Long, code: String?, message: String?) {
        // A null session keeps the one already held. With code null and message "timeout" the
        // failure is "timeout"; with both null it is "failed".
        _uiState.update { it.copy(session = session ?: it.session, failure = code ?: message ?: "failed") }
    }
}
