/*
 * Performs provider GET requests and remembers, for the whole process, which hosts have fallen
 * back from https to http. get chooses the URL through pinnedUrl and effectiveUrl and makes one
 * attempt. Under a pinned policy, a network error also triggers a probe of the other scheme.
 * UrlUtils.resolveRedirect then updates the fallen-back map and the failure start times under the
 * lock. Later calls for a fallen-back host go straight to http through fallenBack. attempt turns
 * every response or exception into an Outcome, and bodyOf throws that outcome's ProviderException
 * when there is no body.
 */
package unnamed

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The provider clients' GET: the body text, or a ProviderException worded for the call. A portal
 * address follows its scheme policy (SchemePreference): pinned to https, probed, or pinned to
 * http; a host whose https fails while http answers is then served over http (UrlUtils).
 */
object ProviderHttp {
    /**
     * Guards byHost and failingSince. byHost is replaced whole by each result rather than changed
     * in place.
     */
    private val lock = Any()

    // Hosts served over http, and when each host's transport failures began.
    private var byHost: Map<String, ProbeEntry> = emptyMap()
    private val failingSince = HashMap<String, Long>()

    private class Outcome(val status: ReachStatus, val body: String?, val error: ProviderException?)

    /** The URL the policy asks for: https for HTTPS and PROBE, http for HTTP, as given else. */
    fun pinnedUrl(url: String, scheme: SchemePreference): String {
        val parsed = UrlUtils.parseUrl(url) ?: return url
        return when (scheme) {
            SchemePreference.HTTPS, SchemePreference.PROBE -> "https://" + parsed.authority + parsed.path
            SchemePreference.HTTP -> "http://" + parsed.authority + parsed.path
            SchemePreference.AS_GIVEN -> url
        }
    }

    /** The URL a request takes: the pinned one, over http once its host has fallen back. */
    fun effectiveUrl(url: String, scheme: SchemePreference): String =
        if (scheme == SchemePreference.AS_GIVEN) url else fallenBack(pinnedUrl(url, scheme))

    /** An https URL of a host that has fallen back goes over http; other URLs stay. */
    fun fallenBack(url: String): String {
        val host = UrlUtils.hostPort(url) ?: return url
        // Only the lookup is locked. If the downgrade gives null, the URL is kept.
        val fallen = synchronized(lock) { byHost.containsKey(host) }
        return if (fallen) UrlUtils.downgradeToHttp(url) ?: url else url
    }

    suspend fun get(
        client: OkHttpClient,
        url: String,
        call: String,
        headers: Map<String, String> = emptyMap(),
        scheme: SchemePreference = SchemePreference.AS_GIVEN,
    ): String {
        val pinned = pinnedUrl(url, scheme)
        val host = UrlUtils.hostPort(pinned)
        val effective = effectiveUrl(url, scheme)
        val first = attempt(client, effective, call, headers)
        // Nothing is recorded for AS_GIVEN or a host that can't be read. Nothing is recorded
        // either when the request already went over http because the host had fallen back. In
        // those cases the first outcome is final.
        if (scheme == SchemePreference.AS_GIVEN || host == null || effective != pinned) return bodyOf(first)
        // A network failure is checked against the other scheme before the policy decides.
        val other = if (pinned.startsWith("https:")) UrlUtils.downgradeToHttp(pinned) else "https:" + pinned.substringAfter(':')
        // Only a network error brings a second request; a status error, an empty body or a success
        // makes none.
        val probe = if (UrlUtils.isNetworkError(first.status) && other != null) attempt(client, other, call, headers) else null
        val now = System.currentTimeMillis()
        // The map update and the failure start time are read and written in one locked block, so
        // two concurrent gets for the same host can't interleave their updates.
        val fallen = synchronized(lock) {
            // A missing probe counts as OTHER; failingSince[host] is null while no run of failures
            // has begun.
            val result = UrlUtils.resolveRedirect(byHost, host, scheme, first.status, probe?.status ?: ReachStatus.OTHER, now, failingSince[host])
            @Suppress("UNCHECKED_CAST")
            byHost = result.byHost as Map<String, ProbeEntry>
            // A null failingSince in the result clears the host's record.
            if (result.failingSince != null) failingSince[host] = result.failingSince else failingSince.remove(host)
            byHost.containsKey(host)
        }
        // The probe's body is used only when the host now counts as fallen back and the probe went
        // over http. Otherwise the first outcome stands, even when a probe over https succeeded.
        return if (fallen && probe != null && pinned.startsWith("https:")) bodyOf(probe) else bodyOf(first)
    }

    /**
     * Every Outcome built in attempt has either a body or an error, so the assertion holds for
     * them.
     */
    private fun bodyOf(outcome: Outcome): String = outcome.body ?: throw outcome.error!!

    private suspend fun attempt(client: OkHttpClient, url: String, call: String, headers: Map<String, String>): Outcome =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
            // header replaces any earlier value of the same name.
            for ((name, value) in headers) request.header(name, value)
            try {
                client.newCall(request.url(url).build()).execute().use { response ->
                    // Sent on from http to https: the host wants https.
                    val redirected = response.priorResponse != null && response.request.url.isHttps && !url.startsWith("https:")
                    val status = if (redirected) ReachStatus.REDIRECTED else if (response.isSuccessful) ReachStatus.OK else ReachStatus.STATUS
                    // Any code outside 200 to 299 becomes a code naming the call, e.g. call "list"
                    // with 404 gives "list_http_404".
                    if (!response.isSuccessful) return@withContext Outcome(status, null, ProviderException("${call}_http_${response.code}"))
                    val body = response.body?.string().orEmpty()
                    // A body that is empty or only whitespace is a failure too, e.g. "list_empty".
                    if (body.isBlank()) return@withContext Outcome(status, null, ProviderException("${call}_empty"))
                    Outcome(status, body, null)
                }
            } catch (e: IOException) {
                // Each exception type maps to a failure kind, and any other IOException is treated
                // as a reset.
                val kind = when (e) {
                    is SSLException -> FailureKind.TLS
                    is UnknownHostException -> FailureKind.DNS
                    is ConnectException -> FailureKind.REFUSED
                    is SocketTimeoutException -> FailureKind.TIMEOUT
                    else -> FailureKind.RESET
                }
                // Every transport failure has the code provider_unreachable; the kind only shapes
                // the reach status that the fallback decision reads.
                Outcome(UrlUtils.classifyFailure(FailureSource.UNKNOWN, kind), null, ProviderException("provider_unreachable", e))
            } catch (e: IllegalArgumentException) {
                // An address OkHttp can't read is no reachable portal either.
                Outcome(ReachStatus.OTHER, null, ProviderException("provider_unreachable", e))
            }
        }
}
