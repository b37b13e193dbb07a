/*
 * Gives PlayerViewModel's members the names its coroutine tasks use, and builds the parental
 * settings that a play is resolved against. The extension properties only read or write existing
 * fields: the engine, the engine's payload, the resolved item and the released flag.
 * preparePlayback hands its work to resolve. PlayerSettingsStore reads the saved lock, expands
 * each locked group into the keys of the current catalog's channels, and gives every key an "id:"
 * prefix.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

// PlayerViewModel's members as CoroutineTask's player kind names them: the engine it plays through
// and its graph, its published state, the parental resolution before a play, the last resolved
// item and whether the view model has been released.

/** The app's graph, as the player's tasks name it. */
typealias AppGraph = AppComponents

val PlayerViewModel.services: PlaybackEngine get() = playbackEngine

val PlaybackEngine.graph: Any? get() = payload

suspend fun PlayerViewModel.preparePlayback(item: MediaItem, settings: ParentalSettings): Pair<MediaItem, Boolean> =
    resolve(item, settings)

var PlayerViewModel.lastPlayback: Pair<MediaItem, Boolean>?
    get() = resolvedItem
    set(value) {
        resolvedItem = value
    }

val PlayerViewModel.closed: Boolean get() = released

/**
 * The player's parental settings as the settings store keeps them: the lock, its locked channel
 * keys and, for each locked group, the keys of the lineup's channels in it.
 */
class PlayerSettingsStore(private val repository: PlaybackRepository, private val channels: ChannelStore) {
    /**
     * Loads the lock first, then reads the channel store's current catalog. Groups are expanded
     * only when a catalog exists and the lock names groups, so with no catalog the locked groups
     * add nothing.
     */
    suspend fun load(): ParentalSettings {
        val lock = repository.loadLockSettings()
        val catalog = channels.current.value.catalog
        val grouped = if (catalog == null || lock.groups.isEmpty()) emptyList() else {
            // groupPositions maps group names to positions for this catalog generation. Only the
            // locked groups are kept, and their position lists are joined, so a position shared by
            // two locked groups is passed twice.
            val positions = channels.dao.groupPositions(catalog.generation).filterKeys { it in lock.groups }.values.flatten()
            // Positions with no channel come back null and are dropped before each channel is
            // turned into its key.
            channels.loadChannelsAt(catalog, positions.toIntArray()).filterNotNull().map { channelKey(it) }
        }
        // Directly locked keys come before the group-derived ones, and each key is prefixed, e.g.
        // key 42 becomes "id:42".
        return ParentalSettings(lock.enabled, (lock.channels + grouped).map { "id:$it" })
    }
}

fun AppComponents.settingsStore(): PlayerSettingsStore = PlayerSettingsStore(playbackRepository, channels())
