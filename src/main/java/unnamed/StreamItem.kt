package unnamed

/** A playable entry as the player asks for it: its key, its title, its group and its URL. */
data class StreamItem(
    val contentId: String,
    val title: String?,
    val category: String?,
    val url: String,
) {
    companion object {
        fun of(channel: Channel): StreamItem =
            StreamItem(ComposeHelpers.buildChannelKey(channel), channel.name, channel.group, channel.streamUrl)
    }
}
