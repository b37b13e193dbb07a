/*
 * Calls the app backend's public endpoints with OkHttp, each on Dispatchers.IO. getPlans and
 * getReleases decode JSON with a parser that ignores unknown keys; sendCrashReport posts text.
 * Each call reads baseUrl again, so a changed base applies from the next request. PlanList is the
 * plans answer and has an empty items list when the key is absent.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Serializable
class PlanList(val items: List<JsonObject> = emptyList())

// Client of the app backend. The base URL comes from baseUrl on every call.
class ApiClient(
    val client: OkHttpClient,
    val store: SessionStore,
    val baseUrl: Binder,
) {
    private val json = Json { ignoreUnknownKeys = true }

    // The subscription plans on offer. An error answer throws ApiException, a failed call IOException.
    suspend fun getPlans(): PlanList {
        val request = Request.Builder().url(baseUrl() + "/api/plans").build()
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw ApiException(response.code.toString(), response.message)
                }
                // A malformed or wrongly shaped body throws SerializationException, not
                // ApiException.
                json.decodeFromString(PlanList.serializer(), text)
            }
        }
    }

    // The releases of one feed ("app_apks" or "app_releases"). An error answer throws ApiException,
    // a failed call IOException.
    suspend fun getReleases(channel: String): List<UpdateInfo> {
        // channel is appended as raw text, not an encoded segment; for example, app_apks gives
        // {base}/api/app_apks.
        val request = Request.Builder().url(baseUrl() + "/api/" + channel).build()
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw ApiException(response.code.toString(), response.message)
                }
                json.decodeFromString(ListSerializer(UpdateInfo.serializer()), text)
            }
        }
    }

    // Sends one stored crash report as plain text. An error answer throws ApiException, a failed
    // call IOException.
    suspend fun sendCrashReport(report: String) {
        // The report is sent unchanged, as UTF-8 text.
        val body = report.toRequestBody("text/plain; charset=utf-8".toMediaType())
        val request = Request.Builder().url(baseUrl() + "/api/crash-reports").post(body).build()
        withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw ApiException(response.code.toString(), response.message)
                }
            }
        }
    }
}
