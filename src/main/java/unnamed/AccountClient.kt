/*
 * Calls the app backend's account endpoints with OkHttp. submit PUTs a playback snapshot as JSON.
 * The three reads share get, which builds /api/accounts/{id}/{path} with query parameters and
 * parses the answer as a JSON object. Each blocking call runs inside withContext on
 * Dispatchers.IO, so callers may suspend from any dispatcher. In fetchSchedule, a value that is
 * not an object throws ClassCastException.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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
        // Path segments go through the builder, so an account id holding a slash or space is
        // encoded as one segment. toHttpUrl throws IllegalArgumentException when baseUrl gives no
        // valid URL.
        val url = (baseUrl() + "/api/accounts").toHttpUrl().newBuilder()
            .addPathSegment(accountId)
            .addPathSegment("playback")
            .build()
        val body = json.encodeToString(PlaybackSnapshot.serializer(), snapshot)
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url(url).put(body).build()
        withContext(Dispatchers.IO) {
            // use closes the response even when the status check throws.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw ApiException(response.code.toString(), response.message)
                }
            }
        }
    }

    // The account's schedule entries from a time on, by item key.
    suspend fun fetchSchedule(accountId: String, since: Long, limit: Int): Map<String, JsonObject> =
        get(accountId, "schedule", "since" to since.toString(), "limit" to limit.toString())
            .mapValues { it.value as JsonObject }

    // The account's details of one item at a time; null when it has none.
    suspend fun fetchDetails(accountId: String, at: Long, key: String): JsonObject? =
        get(accountId, "details", "at" to at.toString(), "key" to key).takeIf { it.isNotEmpty() }

    // The account's counts per group between two times.
    suspend fun loadCounts(accountId: String, groups: Collection<*>?, from: Long, until: Long): Map<String, JsonElement> =
        get(accountId, "counts", "from" to from.toString(), "until" to until.toString(), "groups" to groups.orEmpty().joinToString(","))

    // GET /api/accounts/{id}/{path}; an error answer throws ApiException, a failed call IOException.
    private suspend fun get(accountId: String, path: String, vararg query: Pair<String, String>): JsonObject {
        val url = (baseUrl() + "/api/accounts").toHttpUrl().newBuilder().addPathSegment(accountId).addPathSegment(path)
        // The builder encodes each pair as one query parameter. Example: groups [a, b] gives
        // groups=a,b; null or empty groups gives an empty groups value.
        for ((name, value) in query) url.addQueryParameter(name, value)
        return withContext(Dispatchers.IO) {
            client.newCall(Request.Builder().url(url.build()).build()).execute().use { response ->
                if (!response.isSuccessful) throw ApiException(response.code.toString(), response.message)
                // A top-level array or primitive answer becomes an empty object rather than a cast
                // failure; fetchDetails then returns null.
                json.parseToJsonElement(response.body?.string().orEmpty()) as? JsonObject ?: JsonObject(emptyMap())
            }
        }
    }
}
