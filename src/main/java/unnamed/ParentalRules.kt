/*
 * Decides whether the parental lock blocks an item, and builds the string keys that lock rules and
 * lineup matching compare. A rule applies only when its text has the form built here, as "id:"
 * plus an item key or "name:" plus a name. So a change to the key format here also changes which
 * stored rules still match.
 */
package unnamed

/**
 * The player's parental lock: when enabled, channel rules ("id:" and an item or series key, or
 * "name:" and a channel or show name) and blocked show names lock what they name until the PIN
 * is given.
 */
data class ParentalSettings(
    val enabled: Boolean = false,
    val channelRules: List<String> = emptyList(),
    val blockedShows: Set<String> = emptySet(),
)

/**
 * With the lock off nothing is blocked. With it on, a null or empty name is never tested, so only
 * an "id:" rule can block such an item.
 */
object ParentalRules {
    /** Whether a rule names this key or this name. */
    fun isBlocked(settings: ParentalSettings, key: String, name: String?): Boolean =
        settings.enabled && ("id:$key" in settings.channelRules || (!name.isNullOrEmpty() && "name:$name" in settings.channelRules))

    /** Whether the lineup's channel is the item: the same key, or the same stream. */
    fun matches(channel: Channel, item: MediaItem): Boolean =
        channelKey(channel) == itemKey(item) || (item.url.isNotEmpty() && channel.streamUrl == item.url)
}

/** An item's key: its type and id ("live:101", "movie:202"). */
fun itemKey(item: MediaItem): String = ComposeHelpers.buildKey(item)

/**
 * The lineup side of matches: it is compared with itemKey of the item, and the stream address is
 * compared only when the item has a non-empty url.
 */
fun channelKey(channel: Channel): String = ComposeHelpers.buildChannelKey(channel)

/** A series' key, by its id where known, else by its title. */
fun seriesKey(source: String?, title: String?, id: String?): String =
    (if (source != null) "$source/" else "") + "series:" + (id ?: title.orEmpty())
