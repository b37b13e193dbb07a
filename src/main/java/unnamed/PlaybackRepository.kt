/*
 * Stores favourites, watch history and lock settings as serialized entries in the settings
 * repository. Each entry is read and written under the profile that is active at the time of the
 * call. A load falls back to an empty or default value when nothing is stored, and each save bumps
 * a counter flow so that screens reload. load, save and favorites just forward to the full
 * methods.
 */
package unnamed

import androidx.media3.common.Player
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer

/**
 * The user's playback data (favourites, watch history, lock settings), kept in the settings store
 * under the profile in use. (StopListRepository's UserDataSource.)
 */
class PlaybackRepository(val settings: SettingsRepository) {

    /** The player that plays now and its now-playing line; PlaybackService mirrors both. */
    @JvmField
    val playerState = SharedValue<Player?>(null)
    @JvmField
    val nowPlaying = SharedValue<NowPlaying?>(null)
    /** Counts the favourites' changes (a save, wherever from, or another profile in use); the browse screen reads them again on each. */
    @JvmField
    val favouritesSaved = MutableStateFlow(0)
    /** Counts the history's saves; the detail page reads the history again on each. */
    @JvmField
    val historySaved = MutableStateFlow(0)

    /**
     * A missing entry yields a default LockSettings, so callers never see null.
     */
    suspend fun loadLockSettings(): LockSettings =
        settings.read(LOCK_SETTINGS, LockSettings.serializer(), settings.activeProfile()) ?: LockSettings()

    suspend fun loadFavourites(): ChannelKeySet =
        settings.read(FAVOURITES, ChannelKeySet.serializer(), settings.activeProfile()) ?: ChannelKeySet(emptyList())

    suspend fun saveFavourites(favourites: ChannelKeySet) {
        settings.write(FAVOURITES, ChannelKeySet.serializer(), favourites, settings.activeProfile())
        // The counter changes only after write returns, so a write that throws signals no reload;
        // update retries compare-and-set, so concurrent saves each add one.
        favouritesSaved.update { it + 1 }
    }

    suspend fun loadHistory(): List<HistoryEntry> =
        settings.read(HISTORY, ListSerializer(HistoryEntry.serializer()), settings.activeProfile()) ?: emptyList()

    suspend fun saveHistory(history: List<HistoryEntry>) {
        settings.write(HISTORY, ListSerializer(HistoryEntry.serializer()), history, settings.activeProfile())
        historySaved.update { it + 1 }
    }

    // The library as the player reads and writes it.
    suspend fun load(): List<HistoryEntry> = loadHistory()

    suspend fun save(history: List<HistoryEntry>) = saveHistory(history)

    suspend fun favorites(): ChannelKeySet = loadFavourites()

    /**
     * Reads favourites, then history, then lock settings, each as its own store read.
     */
    suspend fun snapshot(): PlaybackSnapshot = PlaybackSnapshot(loadFavourites(), loadHistory(), loadLockSettings())

    companion object {
        // The store keys; data saved under a key is found again only under the same string.
        private const val FAVOURITES = "favourites"
        private const val HISTORY = "history"
        private const val LOCK_SETTINGS = "lock_settings"
    }
}

/** A value that the player side sets and others observe through its state. */
class SharedValue<T>(initial: T) {
    @JvmField
    val state = MutableStateFlow(initial)
}

/** What the media session shows for the item playing: its title, subtitle and artwork. */
class NowPlaying(@JvmField val title: String?, @JvmField val subtitle: String?, @JvmField val artworkUrl: String?)
