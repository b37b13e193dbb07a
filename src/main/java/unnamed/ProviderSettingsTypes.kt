/*
 * Small settings types: a buffer profile stored by key, the device classes, the serializable
 * profile and browse-snapshot records, and the test that hides a channel.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** How much the player buffers; stored by key, an unknown key reads as BALANCED. */
enum class BufferProfile(val key: String) {
    LOW("low"), BALANCED("balanced"), LARGE("large");

    companion object {
        /**
         * A null or unknown key falls back to BALANCED, so fromKey("huge") gives BALANCED.
         */
        fun fromKey(key: String?): BufferProfile = entries.firstOrNull { it.key == key } ?: BALANCED
    }
}

/** The device classes the layouts tell apart. */
enum class DeviceType { PHONE, TABLET }

/** The user's profiles: their ids, the one in use, and the names given to them (the id where none is). */
@Serializable
data class Profiles(val ids: List<String> = emptyList(), val active: String? = null, val names: Map<String, String> = emptyMap())

/** What the browse screens keep of their sections between starts. */
@Serializable
data class BrowseSnapshot(val sections: JsonObject = JsonObject(emptyMap()))

/**
 * The hiding rule itself lives in ChannelSelection.hides; this only forwards the key and group to
 * it.
 */
object ContentFilter {
    /** A channel is left out by the user's keep or hide choice, by its key or its group. */
    fun isHidden(hidden: ChannelSelection, key: String, category: String?): Boolean = hidden.hides(key, category)
}
