/*
 * Holds the favourites as a serializable ordered list of keys; toggle never changes this set and
 * always returns a new one.
 */
package unnamed

import kotlinx.serialization.Serializable

/** An ordered set of item keys (the favourites), in the order they were added. */
@Serializable
data class ChannelKeySet(val keys: List<String>) {
    val ids: List<String> get() = keys

    // Adds the key at the end when absent, removes it when present.
    fun toggle(key: String): ChannelKeySet = if (key in keys) ChannelKeySet(keys - key) else ChannelKeySet(keys + key)
}
