/*
 * Describes a playlist's source in serialized form. Being a sealed serializable class, each
 * subclass is stored with a type discriminator taken from its SerialName. maxConnections and
 * scheme are read the same way for every kind, whichever subclass holds them.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Where a playlist comes from: an M3U URL, an Xtream server with its account, or a Stalker portal. */
@Serializable
sealed class ProviderConfig {
    /** Streams the provider allows at once; null when it names no limit. */
    abstract val maxConnections: Int?

    /** The scheme policy of the provider's address. */
    open val scheme: SchemePreference get() = SchemePreference.AS_GIVEN
}

/**
 * No scheme override, so an M3U address always keeps the AS_GIVEN policy.
 */
@Serializable
@SerialName("m3u")
data class M3uProvider(
    val url: String,
    val epgUrl: String? = null,
    override val maxConnections: Int? = null,
) : ProviderConfig()

/**
 * The defaults let entries stored without epgUrl, maxConnections or scheme still decode.
 */
@Serializable
@SerialName("xtream")
data class XtreamProvider(
    val serverUrl: String,
    val username: String,
    val password: String,
    val epgUrl: String? = null,
    override val maxConnections: Int? = null,
    override val scheme: SchemePreference = SchemePreference.AS_GIVEN,
) : ProviderConfig()

/** A Stalker portal, known by its address and the device's MAC address that the calls send. */
@Serializable
@SerialName("stalker")
data class StalkerProvider(
    val portalUrl: String,
    val mac: String,
    override val maxConnections: Int? = null,
    override val scheme: SchemePreference = SchemePreference.AS_GIVEN,
) : ProviderConfig()
