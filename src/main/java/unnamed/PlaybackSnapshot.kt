package unnamed

import kotlinx.serialization.Serializable

/** The user's playback data as one value, as the account client sends it. */
@Serializable
data class PlaybackSnapshot(
    val favourites: ChannelKeySet,
    val history: List<HistoryEntry>,
    val lockSettings: LockSettings,
)
