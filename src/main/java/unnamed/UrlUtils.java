/*
 * URL and reachability helpers for http and https addresses. parseUrl splits a URL into a
 * lowercased scheme, authority and remainder, and parseHostPort turns the authority into a
 * normalized host and port; hostPort, withDefaultPort and downgradeToHttp rebuild addresses from
 * those two steps. classifyFailure and the status predicates reduce failures to ReachStatus
 * values. resolveRedirect uses those values to add or drop per-host ProbeEntry records and a
 * failing-since time, and toLongValue with parseEntries read such records from JSON.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class UrlUtils {
   /**
    * Used only by downgradeToHttp: a host equal to an entry, or containing a dot followed by it,
    * stays on https.
    */
   public static final List excludedDomains = CollectionsKt.listOf("player.example");
   /**
    * Group 1 is the scheme, group 2 the authority up to the first /, ? or #, and group 3
    * everything after it, newlines included.
    */
   public static final Pattern urlPattern = Pattern.compile("([a-z][a-z0-9+.-]*)://([^/?#]*)([\\s\\S]*)", 0);
   public static final Set redirectCodes = SetsKt.setOf(new Integer[]{301, 302, 303, 307, 308});
   /**
    * Only http and https have a default port, so withDefaultPort returns null for any other
    * scheme.
    */
   public static final Map defaultPorts = MapsKt.mapOf(new Pair("http", "80"), new Pair("https", "443"));

   public static boolean isReachable(ReachStatus status) {
      return status == ReachStatus.OK || status == ReachStatus.REDIRECTED || status == ReachStatus.STATUS;
   }

   public static boolean isNetworkError(ReachStatus status) {
      return status == ReachStatus.TLS || status == ReachStatus.TRANSPORT;
   }

   public static String hostPort(String url) {
      ParsedUrl parsed = parseUrl(url);
      if (parsed != null) {
         String scheme = parsed.scheme;
         if (scheme.equals("http") || scheme.equals("https")) {
            HostPort parsedHost = parseHostPort(parsed.authority);
            if (parsedHost != null) {
               String port = parsedHost.port;
               return port.length() > 0 ? parsedHost.host + ":" + port : parsedHost.host;
            }
         }
      }

      return null;
   }

   /**
    * Cancelled and unrelated failures are OTHER whatever the source. CONNECT with DNS gives
    * TRANSPORT, while any other source besides UNKNOWN with DNS gives OTHER.
    */
   public static ReachStatus classifyFailure(FailureSource source, FailureKind kind) {
      if (kind != FailureKind.CANCELLED && kind != FailureKind.UNRELATED) {
         // Only connect or unknown sources can give TLS or TRANSPORT. A null kind ends in OTHER.
         if (source == FailureSource.CONNECT || source == FailureSource.UNKNOWN) {
            if (kind == FailureKind.TLS) {
               return ReachStatus.TLS;
            }
            if (kind == FailureKind.DNS || kind == FailureKind.REFUSED || kind == FailureKind.TIMEOUT || kind == FailureKind.RESET) {
               return ReachStatus.TRANSPORT;
            }
         }

         return ReachStatus.OTHER;
      } else {
         return ReachStatus.OTHER;
      }
   }

   /**
    * Returns null for an unclosed bracket, for text after a bracket that is not a port, for an
    * empty host or for a non-digit port.
    */
   public static HostPort parseHostPort(String authority) {
      int at = authority.indexOf('@');
      if (at != -1) {
         authority = authority.substring(at + 1);
      }

      String port = "";
      String host;
      // Bracketed literals keep their brackets and are split only at the closing one: "[::1]:8080"
      // gives host "[::1]" and port "8080".
      if (authority.startsWith("[")) {
         int close = authority.indexOf(']');
         if (close == -1) {
            return null;
         }

         int end = close + 1;
         host = authority.substring(0, end);
         String rest = authority.substring(end);
         if (rest.startsWith(":")) {
            port = rest.substring(1);
         } else if (rest.length() > 0) {
            return null;
         }

         authority = host;
      } else {
         // Splits at the first colon, so "a:b:c" leaves port "b:c", which fails the digit check;
         // "host:" is accepted with an empty port.
         int colon = authority.indexOf(':');
         if (colon != -1) {
            host = authority.substring(0, colon);
            port = authority.substring(colon + 1);
            authority = host;
         }
      }

      String lowered = authority.toLowerCase(Locale.ROOT);
      // Trailing dots are removed after lowercasing, so "Example.com." and "example.com" give the
      // same host, while "..." gives an empty one and thus null.
      String trimmed = StringsKt.trimEnd(lowered, new char[]{'.'});
      if (trimmed.length() != 0) {
         if (port.length() > 0) {
            // The port may only consist of decimal digits
            for (int i = 0; i < port.length(); i++) {
               char digit = port.charAt(i);
               // ':' is the character after '9', so this rejects anything outside '0' to '9'.
               if ('0' > digit || digit >= ':') {
                  return null;
               }
            }
         }

         return new HostPort(trimmed, port);
      }

      return null;
   }

   public static String downgradeToHttp(String url) {
      ParsedUrl parsed = parseUrl(url);
      if (parsed != null) {
         String authority = parsed.authority;
         if (parsed.scheme.equals("https")) {
            HostPort parsedHost = parseHostPort(authority);
            if (parsedHost != null) {
               String host = StringsKt.trimEnd(parsedHost.host.toLowerCase(Locale.ROOT), new char[]{'.'});
               if (host.length() != 0) {
                  // Hosts inside an excluded domain are never downgraded
                  for (String domain : (List<String>) excludedDomains) {
                     if (host.equals(domain) || host.contains("." + domain)) {
                        return null;
                     }
                  }
               }

               return "http://" + authority + parsed.path;
            }
         }
      }

      return null;
   }

   /**
    * Returns the host map and failing-since time to keep; a null host or AS_GIVEN leaves both as
    * given. The map argument is never modified: changes come back as new maps from withEntry or
    * MapsKt.minus.
    */
   public static RedirectResult resolveRedirect(Map byHost, String host, SchemePreference policy, ReachStatus pinnedStatus, ReachStatus probeStatus, long now, Long failingSince) {
      if (host != null && policy != SchemePreference.AS_GIVEN) {
         ProbeEntry entry = (ProbeEntry) byHost.get(host);
         int ordinal = policy.ordinal();
         if (ordinal == 0) {
            return new RedirectResult(byHost, failingSince);
         }

         // Ordinal 1 records a host once https fails but the probe works: a TLS failure is
         // recorded at once, a transport failure only after the one-minute wait.
         if (ordinal == 1) {
            if (isReachable(pinnedStatus)) {
               return new RedirectResult(byHost, null);
            }

            if (pinnedStatus == ReachStatus.TLS && probeStatus == ReachStatus.OK) {
               return new RedirectResult(withEntry(byHost, host, entry, now), null);
            }

            if (pinnedStatus == ReachStatus.TRANSPORT && probeStatus == ReachStatus.OK) {
               // The first transport failure starts the clock at now. With failingSince 1000, now
               // 61000 records the host, while now 30000 keeps waiting.
               if (failingSince == null) {
                  Long since = now;
                  return new RedirectResult(byHost, since);
               }

               // A transport failure is only recorded once it has lasted a minute
               if (now - failingSince >= 60000L) {
                  return new RedirectResult(withEntry(byHost, host, entry, now), null);
               }

               return new RedirectResult(byHost, failingSince);
            }

            return new RedirectResult(byHost, failingSince);
         }

         // Ordinal 2 always clears the failing-since time. A reachable pinned address drops the
         // entry, and a network error records it unless the probe was redirected.
         if (ordinal == 2) {
            if (isReachable(pinnedStatus)) {
               // minus runs only when an entry exists, so an unknown host returns the same map
               // instance.
               Map updated = entry != null ? MapsKt.minus(byHost, host) : byHost;
               return new RedirectResult(updated, null);
            }

            if (isNetworkError(pinnedStatus)) {
               Map updated;
               if (probeStatus == ReachStatus.REDIRECTED) {
                  updated = entry != null ? MapsKt.minus(byHost, host) : byHost;
               } else {
                  updated = withEntry(byHost, host, entry, now);
               }

               return new RedirectResult(updated, null);
            }

            return new RedirectResult(byHost, null);
         }

         // Ordinal 3 never adds entries; it drops one only on a redirect, or on a network error
         // while the probe reached the host.
         if (ordinal == 3) {
            if (pinnedStatus == ReachStatus.REDIRECTED) {
               Map updated = entry != null ? MapsKt.minus(byHost, host) : byHost;
               return new RedirectResult(updated, null);
            }

            if (isNetworkError(pinnedStatus) && isReachable(probeStatus)) {
               Map updated = entry != null ? MapsKt.minus(byHost, host) : byHost;
               return new RedirectResult(updated, null);
            }

            return new RedirectResult(byHost, null);
         }

         // Any other policy ordinal ends in NoWhenBranchMatchedException.
         throw new NoWhenBranchMatchedException();
      }

      return new RedirectResult(byHost, failingSince);
   }

   /**
    * Keeps the first-seen time of an existing entry unless it is 0, and stamps the probe time with
    * now: since 5000 at now 9000 gives ProbeEntry(5000, 9000). An empty input yields a one-entry
    * immutable map; otherwise the result is a LinkedHashMap copy with the host added or replaced.
    */
   public static final Map withEntry(Map map, String host, ProbeEntry entry, long now) {
        long value;
        if (entry != null && entry.since != 0L) {
            value = entry.since;
        } else {
            value = now;
        }

        ProbeEntry probeEntry = new ProbeEntry(value, now);

        if (map.isEmpty()) {
            Map singletonMap = Collections.singletonMap(host, probeEntry);

            return singletonMap;
        }

        LinkedHashMap linkedHashMap = new LinkedHashMap(map);
        linkedHashMap.put(host, probeEntry);

        return linkedHashMap;
    }

   /**
    * Accepts numbers and numeric strings alike: the content is trimmed, parsed as a double and
    * truncated toward zero, so " 12.9 " gives 12. Non-primitives, JSON null, unparsable text and
    * values failing the finiteness check all give 0.
    */
   public static long toLongValue(JsonElement value) {
      JsonPrimitive primitive;
      if (value instanceof JsonPrimitive) {
         primitive = (JsonPrimitive) value;
      } else {
         primitive = null;
      }

      if (primitive != null) {
         String text;
         if (primitive instanceof JsonNull) {
            text = null;
         } else {
            text = primitive.getContent();
         }

         if (text != null) {
            String trimmed = StringsKt.trim(text).toString();
            Double parsed = StringsKt.toDoubleOrNull(trimmed);
            if (parsed != null) {
               double number = parsed;
               if (Math.abs(number) <= Double.MAX_VALUE) {
                  return (long) number;
               }
            }
         }
      }

      return 0L;
   }

   public static String withDefaultPort(String url) {
      ParsedUrl parsed = parseUrl(url);
      if (parsed != null) {
         String scheme = parsed.scheme;
         String defaultPort = (String) defaultPorts.get(scheme);
         if (defaultPort != null) {
            HostPort parsedHost = parseHostPort(parsed.authority);
            if (parsedHost != null) {
               String host = parsedHost.host;
               String port = parsedHost.port;
               if (port.length() == 0) {
                  port = defaultPort;
               }

               StringBuilder builder = new StringBuilder(scheme);
               builder.append("://");
               builder.append(host);
               builder.append(":");
               builder.append(port);
               return builder.toString();
            }
         }
      }

      return null;
   }

   /**
    * Non-object children are skipped, and a missing since or probedAt reads as 0:
    * {"a":{"since":5},"b":3} gives a=ProbeEntry(5, 0). A non-object input or no usable entries
    * gives null.
    */
   public static LinkedHashMap parseEntries(JsonElement value) {
      JsonObject object;
      if (value instanceof JsonObject) {
         object = (JsonObject) value;
      } else {
         object = null;
      }

      if (object != null) {
         LinkedHashMap entries = new LinkedHashMap();
         for (Map.Entry entry : ((Map<String, JsonElement>) object).entrySet()) {
            String key = (String) entry.getKey();
            JsonElement child = (JsonElement) entry.getValue();
            if (!(child instanceof JsonObject)) {
               continue;
            }

            JsonObject fields = (JsonObject) child;
            entries.put(key, new ProbeEntry(toLongValue((JsonElement) fields.get("since")), toLongValue((JsonElement) fields.get("probedAt"))));
         }

         if (!entries.isEmpty()) {
            return entries;
         }
      }

      return null;
   }

   public static ParsedUrl parseUrl(String url) {
      String trimmed = StringsKt.trim(url == null ? "" : url).toString();
      Matcher match = urlPattern.matcher(trimmed);
      if (!match.find()) {
         return null;
      }

      return new ParsedUrl(match.group(1).toLowerCase(Locale.ROOT), match.group(2), match.group(3));
   }
}
