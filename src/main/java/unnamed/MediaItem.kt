package unnamed

/**
 * One playable item of the app (a live channel, a film, a series, an episode): its type ("live"
 * for channels, "movie", "series"), its id within that type, and what the lists show of it.
 */
data class MediaItem(
    val id: String,
    val type: String,
    val title: String = "",
    val url: String = "",
    val iconUrl: String? = null,
    val group: String? = null,
    val epgId: String? = null,
    // A series' episodes when they are known already.
    val seasons: List<Episode> = emptyList(),
)
