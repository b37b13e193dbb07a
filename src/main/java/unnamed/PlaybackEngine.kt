/*
 * Backs the player screen. The engine holds the app graph as an untyped payload and casts it to
 * AppContainer on every use, reaching channels, the guide and the app scope through it. The lineup
 * helpers all go through lineupStore, so each one needs a payload that is an AppContainer.
 * BaseViewModel exposes viewModelScope, which is cancelled when the view model is cleared.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The player screen's engine: the app graph it plays through (payload, an AppContainer), the
 * lineup it steps through and the guide it shows. Built without a graph, it holds a value and the
 * handler that reacts to it (the controls' visibility toggle).
 */
class PlaybackEngine(@JvmField var payload: Any? = null) {
    // The app's graph that the player host reads its player from.
    @JvmField
    var components: Any? = null

    @JvmField
    var handler: (() -> Unit)? = null

    // The (key, item) pair of the item playing and of the one before it (SuspendWorker label 16).
    @JvmField
    var pending: LongPair? = null

    @JvmField
    var previous: LongPair? = null

    // The items queued to play next.
    @JvmField
    val queue = ArrayList<MediaItem>()

    /**
     * Throws when payload is null or not an AppContainer, so an engine built only with a value and
     * its handler must not call the graph methods.
     */
    private val graph: AppContainer get() = payload as AppContainer

    fun lineupStore(): ChannelStore = graph.channels()

    /** Runs work that outlives the screen (a progress save) on the graph's scope. */
    fun launchBackground(block: suspend () -> Unit): Job = graph.scope.launch { block() }

    /** The guide's programme on air on the channel at now and the next one; null without a guide. */
    suspend fun nowPlaying(channelId: String?, now: Long): GuideEntry? {
        if (channelId.isNullOrEmpty()) return null
        val epg = graph.profileRepository.epgRepository
        val generation = epg.stateView.value.importGeneration ?: return null
        val around = epg.loadProgrammes(generation, now, channelId) ?: return null
        // If the first programme starts at or before now, it is on air and the second one, if any,
        // is next; otherwise nothing is on air and the first is next. With starts at 10:00 and
        // 11:00, now 10:30 gives (10:00, 11:00) and now 9:50 gives (null, 10:00).
        val onAir = around.first().takeIf { it.start <= now }
        return GuideEntry(onAir, if (onAir != null) around.getOrNull(1) else around.first())
    }

    fun channelCount(lineup: ChannelStoreState): Int = lineupStore().lineupSize(lineup)

    /** The lineup's channels that are the item. */
    suspend fun findChannels(lineup: ChannelStoreState, item: MediaItem): List<Channel> =
        lineupStore().loadChannelsByKeys(lineup, ChannelKeySet(listOf(itemKey(item))))

    suspend fun itemAt(lineup: ChannelStoreState, index: Int): MediaItem? =
        lineupStore().channelAt(lineup, index)?.toMediaItem()
}

/** A view model with its scope under the name the app's view models use. */
abstract class BaseViewModel : ViewModel() {
    val scope: CoroutineScope get() = viewModelScope
}
