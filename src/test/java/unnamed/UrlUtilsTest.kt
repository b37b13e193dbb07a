/*
 * Plain JUnit tests, without Robolectric, of UrlUtils. They cover the https-to-http rewrite,
 * host:port extraction, and resolveRedirect, which folds one probe result into a per-host map of
 * ProbeEntry and a failingSince time.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UrlUtilsTest {

    @Test
    fun httpsFallsBackToHttpExceptForExcludedDomains() {
        // The leading space is dropped, while the host's case, port, path and query are kept.
        assertEquals("http://Portal.example.com:8443/c/?x=1", UrlUtils.downgradeToHttp(" https://Portal.example.com:8443/c/?x=1"))
        assertNull(UrlUtils.downgradeToHttp("https://cdn.player.example/live"))
        // A URL already on http gives null, as there is nothing to rewrite.
        assertNull(UrlUtils.downgradeToHttp("http://portal.example.com/"))
        // The user info and the trailing dot are dropped and the host is lowercased; the port
        // stays.
        assertEquals("portal.example.com:81", UrlUtils.hostPort("http://user:pw@Portal.Example.COM.:81/x"))
        // A port containing a letter gives null rather than a partial value.
        assertNull(UrlUtils.hostPort("https://host:8o/"))
    }

    @Test
    fun transportFailuresFallBackOnlyAfterAMinuteAndReachableHostsClearIt() {
        val host = "portal.example.com"
        val https = SchemePreference.HTTPS
        // A first transport failure at 10_000 only starts failingSince; no host is added yet.
        val first = UrlUtils.resolveRedirect(emptyMap<String, ProbeEntry>(), host, https, ReachStatus.TRANSPORT, ReachStatus.OK, 10_000L, null)
        assertEquals(emptyMap<String, ProbeEntry>() to 10_000L, first.byHost to first.failingSince)
        // 69_999 is 59_999 ms after the first failure, one short of a minute, so there is still no
        // fallback.
        val early = UrlUtils.resolveRedirect(first.byHost, host, https, ReachStatus.TRANSPORT, ReachStatus.OK, 69_999L, 10_000L)
        assertEquals(emptyMap<String, ProbeEntry>(), early.byHost)
        // At exactly 60_000 ms after it, the host gets ProbeEntry(70_000, 70_000) and failingSince
        // goes back to null.
        val late = UrlUtils.resolveRedirect(first.byHost, host, https, ReachStatus.TRANSPORT, ReachStatus.OK, 70_000L, 10_000L)
        assertEquals(mapOf(host to ProbeEntry(70_000L, 70_000L)) to null, late.byHost to late.failingSince)
        // A TLS failure falls back at once; probing keeps the first date and clears it once https answers.
        val probed = UrlUtils.resolveRedirect(late.byHost, host, SchemePreference.PROBE, ReachStatus.TLS, ReachStatus.OK, 90_000L, null)
        // PROBE with a TLS failure keeps the entry's first time, 70_000, and sets the second to
        // 90_000.
        assertEquals(ProbeEntry(70_000L, 90_000L), probed.byHost[host])
        val cleared = UrlUtils.resolveRedirect(probed.byHost, host, SchemePreference.PROBE, ReachStatus.OK, ReachStatus.OTHER, 95_000L, null)
        assertEquals(emptyMap<String, ProbeEntry>(), cleared.byHost)
        // Kept as given, the map is never touched.
        assertEquals(late.byHost, UrlUtils.resolveRedirect(late.byHost, host, SchemePreference.AS_GIVEN, ReachStatus.OK, ReachStatus.OK, 1L, null).byHost)
    }
}
