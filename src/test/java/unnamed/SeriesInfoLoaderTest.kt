/*
 * Tests SeriesInfoLoader against a loopback HTTP server. The tests cover caching by an injected
 * clock, one shared load for concurrent callers, retry with backoff on server errors, a single try
 * on other errors, and answers without episodes. Each request to the server bumps a counter and
 * can be held on a deferred. The server then answers with the next queued status, or with 200 and
 * two episodes once the queue is empty. The loader is handed the test's clock (now) and a function
 * that records each backoff into delays instead of waiting, so backoff is observed without real
 * sleeps.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class SeriesInfoLoaderTest {

    // The portal answers with the statuses queued here, then with two episodes.
    private val statuses = CopyOnWriteArrayList<Int>()
    /**
     * Counts every request the server receives, including those it answers with an error, so a
     * test can tell a cache hit from a fetch.
     */
    private val requests = AtomicInteger()
    /**
     * When set, every request waits on this deferred before answering, which keeps a load in
     * flight while more callers arrive.
     */
    private var release: CompletableDeferred<Unit>? = null
    /**
     * Season 2 comes first in the answer, while the test expects episode ids 301 then 302, so the
     * loader's list is checked in season order rather than in the order of the JSON.
     */
    private val body = """{"episodes":{"2":[{"id":"302","episode_num":1,"title":"B","season":2}],"1":[{"id":"301","episode_num":1,"title":"A","season":1}]}}"""
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requests.incrementAndGet()
            // The wait blocks the server's handler thread, not the test's coroutine, so the
            // callers stay suspended on the one outstanding request.
            release?.let { runBlocking { it.await() } }
            // Queued statuses are served first, in the order they were added.
            val status = if (statuses.isEmpty()) 200 else statuses.removeAt(0)
            // Every status other than 200, 201 included, gets a body with no episodes.
            val bytes = (if (status == 200) body else "{}").toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * The port is the one the system gave the server, which was bound to port 0.
     */
    private val portal = XtreamProvider("http://127.0.0.1:${server.address.port}", "demo", "secret")
    private val url = XtreamApi.seriesInfoUrl(portal, "30")
    private var now = 0L
    private val delays = CopyOnWriteArrayList<Long>()

    // The app's scopes are supervisors: a failed load fails its callers, not the scope.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The loader gets the shared scope, a repository over a fresh OkHttp client, the portal's
     * endpoint base, the test's clock and the delay recorder.
     */
    private fun loader() =
        SeriesInfoLoader(scope, SeriesRepository(OkHttpClient()), { XtreamApi.endpoint(it).base }, { now }, { delays.add(it) })

    @After
    fun stop() = server.stop(0)

    @Test
    fun episodesAreCachedForSixHours() = runBlocking {
        val loader = loader()
        val episodes = loader.loadSeriesInfo(portal, url) as List<*>
        assertEquals(listOf("301", "302"), episodes.map { (it as Episode).episodeId })
        // Six hours is 6 × 3600 × 1000 = 21,600,000 ms, so this read is 1 ms inside the cache's
        // life and must not reach the server.
        now = 21_599_999L
        loader.loadSeriesInfo(portal, url)
        assertEquals(1, requests.get())
        // At exactly six hours the cached entry no longer counts, and a second request is made.
        now = 21_600_000L
        loader.loadSeriesInfo(portal, url)
        assertEquals(2, requests.get())
    }

    @Test
    fun concurrentCallersShareOneLoad() = runBlocking {
        val loader = loader()
        release = CompletableDeferred()
        val calls = List(3) { async { loader.loadSeriesInfo(portal, url) } }
        // The release waits until the first request has reached the server, so all three calls are
        // made while that load is still held.
        while (requests.get() == 0) delay(10)
        release!!.complete(Unit)
        // All three callers get the same result, and only one request was made.
        assertEquals(1, calls.awaitAll().distinct().size)
        assertEquals(1, requests.get())
    }

    @Test
    fun serverErrorsAreRetriedWithBackoffAndOthersAreNot() = runBlocking {
        // Two server errors are queued, then the default 200: the third try succeeds after
        // backoffs of 500 ms and then 1,000 ms, a doubling.
        statuses.addAll(listOf(503, 502))
        assertEquals(2, (loader().loadSeriesInfo(portal, url) as List<*>).size)
        assertEquals(listOf(500L, 1_000L), delays)

        statuses.add(404)
        delays.clear()
        // The counters are reset so that the 404 case is measured on its own.
        requests.set(0)
        try {
            loader().loadSeriesInfo(portal, url)
            fail()
        } catch (e: SeriesInfoException) {
            // A 404 gives a key naming the status, after exactly one request and no backoff.
            assertEquals(listOf("xtream_get_series_info_http_404", "1", "[]"), listOf(e.key, requests.get().toString(), delays.toString()))
        }

        // An answer without episodes is tried again, then called empty.
        statuses.addAll(List(4) { 201 })
        try {
            loader().loadSeriesInfo(portal, url)
            fail()
        } catch (e: SeriesInfoException) {
            // Every 201 answer carries "{}", so no try finds episodes and the load ends with the
            // empty key.
            assertEquals("xtream_get_series_info_empty", e.key)
        }
    }
}
