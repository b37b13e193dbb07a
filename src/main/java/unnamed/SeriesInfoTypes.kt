/*
 * Collects the pieces of series info loading: keys and cached episodes, a shared in-flight load
 * with a waiter count, a retry policy, a per-portal request counter, the HTTP fetch and the JSON
 * parse. A fetch runs inside PortalTraffic.during under the portal's base endpoint, so idle
 * reports false for that portal until it finishes. Failures carry an error key built from the HTTP
 * status.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/** A series info request: the portal's key and the get_series_info URL. */
data class SeriesKey(val portalKey: String, val url: String)

/** Episodes of a series and when they were stored. */
class CachedSeries(val storedAt: Long, val episodes: List<Any?>)

/** One shared load: the cache version it started under, an optional cancel hook, its waiters. */
class InFlightRequest(val version: Long, val cancelled: (() -> Boolean)?) {
    /**
     * Must be assigned before it is read, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var answer: Deferred<List<Any?>>
    val waiters = AtomicInteger()

    // Someone still waits for the answer.
    fun urgent(): Boolean = waiters.get() > 0
}

/** A failed series info load, by its error key, with the provider's status when it gave one. */
class SeriesInfoException(val key: String, val statusCode: Int? = null, cause: Throwable? = null) : Exception(key, cause)

/** When a failed series info load is tried again, and after how long. */
object SeriesInfoRetry {
    /**
     * Timeouts, throttling and server-side failures. Other codes, such as 404, are not listed.
     */
    val retryableStatusCodes = setOf(408, 429, 500, 502, 503, 504)
    val backoffMs = listOf(500L, 1_000L, 2_000L)
}

/** Requests under way per portal key; a portal is idle while it has none. */
object PortalTraffic {
    /**
     * One counter per portal key, created on first use and never removed.
     */
    private val active = ConcurrentHashMap<String, AtomicInteger>()

    /**
     * A portal never seen has no counter and counts as idle.
     */
    fun idle(portalKey: String): Boolean = (active[portalKey]?.get() ?: 0) == 0

    suspend fun <T> during(portalKey: String, block: suspend () -> T): T {
        // computeIfAbsent makes concurrent first callers share one counter.
        val counter = active.computeIfAbsent(portalKey) { AtomicInteger() }
        counter.incrementAndGet()
        try {
            return block()
        } finally {
            counter.decrementAndGet()
        }
    }
}

/** Fetches an Xtream portal's series info. */
class SeriesRepository(private val client: OkHttpClient) {

    // The body of the answer; an error status throws SeriesInfoException with it, a failed call IOException.
    suspend fun getSeriesInfo(portal: XtreamProvider, url: String, urgent: () -> Boolean): String =
        PortalTraffic.during(XtreamApi.endpoint(portal).base) {
            // The blocking execute runs on the IO dispatcher rather than the caller's thread.
            withContext(Dispatchers.IO) {
                // use closes the response whether the body is read or an exception is thrown.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        // Example: a 503 answer throws with the key
                        // xtream_get_series_info_http_503 and statusCode 503.
                        throw SeriesInfoException("xtream_get_series_info_http_${response.code}", response.code)
                    }
                    response.body?.string() ?: throw IOException("no body")
                }
            }
        }
}

/**
 * Turns get_series_info text into episodes through XtreamApi.
 */
object SeriesInfoParser {
    /** The episodes of a get_series_info answer, by season and number; null when it lists none. */
    fun parseEpisodes(body: String, portal: XtreamProvider): List<Any?>? {
        // Malformed JSON returns null instead of throwing, because kotlinx.serialization's parse
        // errors extend IllegalArgumentException.
        val info = try {
            Json.parseToJsonElement(body)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return XtreamApi.episodes(info, portal, "")
    }
}
