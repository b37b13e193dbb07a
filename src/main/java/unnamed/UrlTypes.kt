package unnamed

/** How a request to a portal ended: reachable (OK, REDIRECTED, another STATUS), TLS or TRANSPORT failures, or OTHER. */
enum class ReachStatus { OK, REDIRECTED, STATUS, TLS, TRANSPORT, OTHER }

/** The step a request failed in. */
enum class FailureSource { CONNECT, RESPONSE, UNKNOWN }

/** What a failed request ran into. */
enum class FailureKind { TLS, DNS, REFUSED, TIMEOUT, RESET, CANCELLED, UNRELATED }

/** A URL split into its scheme (lower case), authority and the rest. */
class ParsedUrl(@JvmField val scheme: String, @JvmField val authority: String, @JvmField val path: String)

/** A host (lower case, no trailing dot) and its port, empty when none was given. */
class HostPort(@JvmField val host: String, @JvmField val port: String)

/** A host served over http since a time, last probed at another. */
data class ProbeEntry(@JvmField val since: Long, @JvmField val probedAt: Long)

/** The probe map to use next and the start of an ongoing transport failure, if any. */
class RedirectResult(@JvmField val byHost: Map<String, ProbeEntry>, @JvmField val failingSince: Long?)
