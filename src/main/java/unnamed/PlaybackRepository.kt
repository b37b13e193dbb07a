package unnamed

import kotlinx.serialization.builtins.ListSerializer

/**
 * The user's playback data (favourites, watch history, lock settings), kept in the settings store
 * under the default profile. (StopListRepository's UserDataSource.)
 */
class PlaybackRepository(val settings: SettingsRepository) {

    suspend fun loadLockSettings(): LockSettings =
        settings.read(LOCK_SETTINGS, LockSettings.serializer(), PROFILE) ?: LockSettings()

    suspend fun loadFavourites(): ChannelKeySet =
        settings.read(FAVOURITES, ChannelKeySet.serializer(), PROFILE) ?: ChannelKeySet(emptyList())

    suspend fun saveFavourites(favourites: ChannelKeySet) {
        settings.write(FAVOURITES, ChannelKeySet.serializer(), favourites, PROFILE)
    }

    suspend fun loadHistory(): List<HistoryEntry> =
        settings.read(HISTORY, ListSerializer(HistoryEntry.serializer()), PROFILE) ?: emptyList()

    suspend fun snapshot(): PlaybackSnapshot = PlaybackSnapshot(loadFavourites(), loadHistory(), loadLockSettings())

    companion object {
        private const val PROFILE = "default"
        private const val FAVOURITES = "favourites"
        private const val HISTORY = "history"
        private const val LOCK_SETTINGS = "lock_settings"
    }
}
