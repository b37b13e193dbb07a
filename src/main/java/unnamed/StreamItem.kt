/*
 * Builds a StreamItem from either a Channel or a MediaItem, mapping each one's key, name, group,
 * stream URL and image onto the same five fields, so the player sees both kinds the same way.
 */
package unnamed

/** A playable entry as the player asks for it: its key, its title, its group and its URL. */
data class StreamItem(
    val contentId: String,
    val title: String?,
    val category: String?,
    val url: String,
    val imageUrl: String? = null,
) {
    val name: String? get() = title

    companion object {
        fun of(channel: Channel): StreamItem =
            StreamItem(ComposeHelpers.buildChannelKey(channel), channel.name, channel.group, channel.streamUrl, channel.logo)

        /** An item as the player loads it, keyed by its type and id. */
        fun of(item: MediaItem): StreamItem = StreamItem(itemKey(item), item.title, item.group, item.url, item.iconUrl)
    }
}
