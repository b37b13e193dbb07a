package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// Client of the account side of the app backend, for the signed-in account of the session sync.
// The base URL comes from baseUrl on every call.
class AccountClient(
    val client: OkHttpClient,
    val sessionStore: SessionSync,
    val baseUrl: Binder,
) {
    private val json = Json { ignoreUnknownKeys = true }

    // Sends the playback snapshot to the account. An error answer throws ApiException, a failed
    // call IOException.
    suspend fun submit(accountId: String, snapshot: PlaybackSnapshot) {
        val url = (baseUrl() + "/api/accounts").toHttpUrl().newBuilder()
            .addPathSegment(accountId)
            .addPathSegment("playback")
            .build()
        val body = json.encodeToString(PlaybackSnapshot.serializer(), snapshot)
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url(url).put(body).build()
        withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw ApiException(response.code.toString(), response.message)
                }
            }
        }
    }
}
