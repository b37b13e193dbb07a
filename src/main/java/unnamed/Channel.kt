package unnamed

/** One live channel of a catalog, as the channel table keeps it. */
data class Channel(
    val id: String,
    val name: String,
    val logo: String?,
    val group: String?,
    val epgId: String?,
    val streamUrl: String,
) : RailMedia {
    // The names the player reads them by.
    val url: String get() = streamUrl
    val displayName: String get() = name

    fun toMediaItem(): MediaItem = MediaItem(id, "live", name, streamUrl, logo, group, epgId)
}
