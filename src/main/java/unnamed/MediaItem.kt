package unnamed

/**
 * One playable item of the app (a live channel, a film, a series, an episode): its type ("live"
 * for channels, "movie", "series"), its id within that type, and what the lists show of it.
 */
data class MediaItem(
    val id: String,
    val type: String,
    @JvmField val title: String = "",
    val url: String = "",
    val iconUrl: String? = null,
    val group: String? = null,
    val epgId: String? = null,
    // A series' episodes when they are known already.
    val seasons: List<Episode> = emptyList(),
    // What the player knows of it: the series and show it belongs to, the channel it plays on,
    // its source, length (seconds), episode and where to resume.
    val seriesId: String? = null,
    val seriesTitle: String? = null,
    val showName: String? = null,
    val originalTitle: String? = null,
    val channelName: String? = null,
    val channelLogo: String? = null,
    val sourceId: String? = null,
    val duration: Double? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeId: String? = null,
    val episodeTitle: String? = null,
    val resumePosition: Double? = null,
) {
    // The name that a locked channel's gate falls back to when the title is empty.
    @JvmField
    val name: String? = channelName
}
