package unnamed

import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

/**
 * Serves series episode lists from a TTL cache and shares one load per (portal key, url) among
 * concurrent callers.
 */
class SeriesInfoLoader(
    private val scope: CoroutineScope,
    private val repository: SeriesRepository,
    private val urlBuilder: (XtreamProvider) -> String,
    private val clock: () -> Long,
    private val retryDelay: suspend (Long) -> Unit,
) {

    // Counter for cache invalidation. Bumped by invalidate() so loads started earlier don't fill the cache.
    private var version = 0L

    // Lock protecting version, cache and inFlight map.
    val lock = Any()

    // Series info cache keyed by (portal key, url).
    private val cache = LinkedHashMap<SeriesKey, CachedSeries>()

    // In-flight loads keyed by (portal key, url).
    private val inFlight = HashMap<SeriesKey, InFlightRequest>()
    private val idleCheck: (String) -> Boolean = PortalTraffic::idle

    /** The key of a portal in the cache. */
    fun portalKey(portal: XtreamProvider): String = urlBuilder(portal)

    /** Clears all cached and in-flight series data. */
    fun invalidate() {
        synchronized(lock) {
            // Loads started before this point carry the old version, so storeCached drops their
            // results and their retries stop unless someone still awaits them.
            version++
            cache.clear()
            // Running loads keep going for their current waiters. Their finally blocks use
            // remove(key, request), so they cannot evict a newer request for the same key.
            inFlight.clear()
        }
    }

    /** Returns cached episodes for the given key if within TTL, or null. Expects [lock] to be held. */
    fun getCached(key: SeriesKey): List<Any?>? {
        val cached = cache[key] ?: return null
        val now = clock()
        // The entry expires at exactly the TTL: stored at 0, it is still served at 21_599_999 and
        // dropped at 21_600_000.
        if (now - cached.storedAt < CACHE_TTL_MS) return cached.episodes
        cache.remove(key)
        return null
    }

    /** Stores episodes in the cache if no invalidation occurred since the request started. */
    fun storeCached(key: SeriesKey, request: InFlightRequest, list: List<Any?>) {
        synchronized(lock) {
            if (request.version != version) return
            val now = clock()
            // Expired entries are swept on every store, so keys that are never read again do not
            // pile up.
            val it = cache.values.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if (now - entry.storedAt >= CACHE_TTL_MS) it.remove()
            }
            cache.remove(key)
            cache[key] = CachedSeries(now, list)
        }
    }

    /** Fetches series episodes with retry logic and cancellation checks. */
    suspend fun fetchSeriesInfo(
        key: SeriesKey,
        portal: XtreamProvider,
        url: String,
        request: InFlightRequest,
    ): List<Any?> {
        var lastError: Exception? = null
        var lastStatusCode: Int? = null
        var emptyResponse = false
        var attempt = 0
        while (true) {
            attempt++
            if (attempt > 1) {
                val check = request.cancelled
                val stillLive = check == null || !check()
                var canProceed: Boolean
                synchronized(lock) {
                    // Retrying continues while any caller awaits. Otherwise it needs an unchanged
                    // version and, if a cancel hook is set, a live request with its portal free
                    // and idle.
                    canProceed = request.waiters.get() > 0 ||
                            request.version == version && (request.cancelled == null || stillLive && canStartRequest(key, request))
                    // The two-argument remove leaves a newer request under the same key untouched.
                    if (!canProceed) inFlight.remove(key, request)
                }
                if (!canProceed) throw SeriesInfoException("xtream_get_series_info_failed")
            }
            try {
                val body = repository.getSeriesInfo(portal, url, request::urgent)
                val episodes = SeriesInfoParser.parseEpisodes(body, portal)
                if (episodes != null) return episodes
                lastError = null
                lastStatusCode = null
                emptyResponse = true
            } catch (e: CancellationException) {
                // Coroutine cancellation is rethrown rather than recorded as a failed attempt.
                throw e
            } catch (e: Exception) {
                lastError = e
                lastStatusCode = (e as? SeriesInfoException)?.statusCode
                emptyResponse = false
            }
            // Only failures without a status code or with a retryable one are tried again.
            val delayMs = (if (lastStatusCode != null && lastStatusCode !in SeriesInfoRetry.retryableStatusCodes) {
                null
            } else {
                SeriesInfoRetry.backoffMs.getOrNull(attempt - 1)
            }) ?: break
            retryDelay(delayMs)
        }
        // A status of 404 gives "xtream_get_series_info_http_404". A parse result of null with no
        // status gives the "empty" key.
        val errorKey = if (lastStatusCode == null) {
            if (emptyResponse) "xtream_get_series_info_empty" else "xtream_get_series_info_failed"
        } else {
            "xtream_get_series_info_http_$lastStatusCode"
        }
        throw SeriesInfoException(errorKey, lastStatusCode, lastError)
    }

    /** Loads series info with per-series in-flight deduplication. */
    suspend fun loadSeriesInfo(portal: XtreamProvider, url: String): Any? {
        val key = SeriesKey(urlBuilder(portal), url)
        val queued: InFlightRequest
        synchronized(lock) {
            // synchronized is inline, so this returns from loadSeriesInfo and releases the lock.
            getCached(key)?.let { return it }
            queued = inFlight.getOrPut(key) {
                InFlightRequest(version, null).also { request ->
                    request.answer = scope.async(start = CoroutineStart.LAZY) {
                        try {
                            fetchSeriesInfo(key, portal, url, request).also { storeCached(key, request, it) }
                        } finally {
                            synchronized(lock) { inFlight.remove(key, request) }
                        }
                    }
                }
            }
            // Counted under the lock so the retry check in fetchSeriesInfo sees this caller.
            queued.waiters.incrementAndGet()
        }
        queued.answer.start()
        return try {
            queued.answer.await()
        } finally {
            // Decremented even when this caller is cancelled, so an abandoned load can stop at its
            // next retry.
            queued.waiters.decrementAndGet()
        }
    }

    /** Checks if a new request for the given key can be started without conflicting in-flight loads. */
    fun canStartRequest(key: SeriesKey, request: InFlightRequest): Boolean {
        // Expects lock to be held. Returns false while another load for the same portal key is in
        // flight.
        if (inFlight.isNotEmpty()) {
            val it = inFlight.entries.iterator()
            while (it.hasNext()) {
                val (otherKey, otherLoad) = it.next()
                if (otherLoad === request) continue
                if (otherKey.portalKey == key.portalKey) return false
            }
        }
        return idleCheck.invoke(key.portalKey)
    }

    private companion object {
        // Cached series info stays valid for six hours.
        const val CACHE_TTL_MS = 21_600_000L
    }
}
