package unnamed

import kotlinx.serialization.Serializable

/** One watched item of the history, with the time it was last watched and where it stopped. */
@Serializable
data class HistoryEntry(
    val id: String,
    val type: String,
    val title: String,
    val url: String,
    val iconUrl: String? = null,
    val group: String? = null,
    val watchedAt: Long,
    // How far it was watched and its length, in seconds (films and episodes).
    val position: Double = 0.0,
    val duration: Double? = null,
    // An episode's series (its MediaItem's seriesId).
    val seriesId: String? = null,
)
