package unnamed

import kotlinx.serialization.Serializable

/** Parental lock of the channel lists: when enabled, the listed channel keys and groups are locked. */
@Serializable
data class LockSettings(
    val enabled: Boolean = false,
    val channels: Set<String> = emptySet(),
    val groups: Set<String> = emptySet(),
)

/** Whether the lock covers the channel, by its key or by its group. */
fun isChannelLocked(settings: LockSettings, key: String, group: String?): Boolean =
    settings.enabled && (key in settings.channels || (group != null && group in settings.groups))
