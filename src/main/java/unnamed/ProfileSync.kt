/*
 * Reads the channel lineup of the current catalog for the active profile. The plain lookups give
 * an empty or null result when the state has no catalog, and otherwise ask the profile store.
 * lineup combines the store's groups with the saved ChannelSelection, ordering and filtering them
 * by it, and positions flattens that lineup into catalog positions. The selection and the seen
 * group names are kept under the active profile. Saving a selection also tells the store the
 * lineup changed.
 */
package unnamed

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The channel index of the catalog in use: its groups and its channel count, from the profile
 * store. (StopListRepository's ChannelIndex.)
 */
class ProfileSync(
    val profileStore: ChannelStore,
    val playbackRepository: PlaybackRepository,
) {
    suspend fun loadGroups(state: ChannelStoreState): List<ChannelGroup> {
        val catalog = state.catalog ?: return emptyList()
        return profileStore.loadGroups(catalog)
    }

    suspend fun countChannels(state: ChannelStoreState): Int {
        val catalog = state.catalog ?: return 0
        return profileStore.countChannels(catalog)
    }

    /** Catalog position of the channel with this key; null without a catalog or such a channel. */
    suspend fun indexOf(state: ChannelStoreState, key: String): Int? {
        val catalog = state.catalog ?: return null
        return profileStore.indexOfKey(catalog, key)
    }

    suspend fun channelAt(state: ChannelStoreState, index: Int): Channel? {
        val catalog = state.catalog ?: return null
        // One position is asked for; the result is null when nothing comes back or the single
        // entry is null.
        return profileStore.loadChannelsAt(catalog, intArrayOf(index)).firstOrNull()
    }

    /** What the user keeps or hides of the line-up (the groups editor's choice). */
    suspend fun hiddenEntries(): ChannelSelection =
        playbackRepository.settings.read(SELECTION, ChannelSelection.serializer(), playbackRepository.settings.activeProfile()) ?: ChannelSelection()

    suspend fun saveSelection(selection: ChannelSelection) {
        playbackRepository.settings.write(SELECTION, ChannelSelection.serializer(), selection, playbackRepository.settings.activeProfile())
        // The selection is written first and announced after, so a listener that reloads reads the
        // new selection.
        profileStore.lineupChanged()
    }

    /** The full list's catalog positions for the channel keys; null while it is every channel in catalog order. */
    suspend fun positions(state: ChannelStoreState): IntArray? {
        val catalog = state.catalog ?: return null
        val lineup = lineup(state)
        // An empty lineup, with every group hidden or none loaded, also gives null.
        if (lineup.isEmpty()) return null
        val positions = lineupIndices(lineup)
        // Null stands for the plain catalog order: with catalog size 3, positions [0, 1, 2] give
        // null, while [2, 0, 1] or [0, 1] are returned as they are.
        return if (positions.contentEquals(IntArray(catalog.size) { it })) null else positions
    }

    /** The groups as the rails, the full list and the channel keys take them: the user's choice applied, in the user's order. */
    suspend fun lineup(state: ChannelStoreState): List<ChannelGroup> {
        val groups = loadGroups(state)
        val selection = hiddenEntries()
        // With two groups of the same name, associateBy keeps the last one.
        val byName = groups.associateBy { it.name }
        // Names are put in the selection's order, the ones it doesn't show are dropped, and each
        // remaining name maps back to its group.
        return selection.ordered(groups.map { it.name }).filter { selection.shows(it) }.map { byName.getValue(it) }
    }

    /** The group names seen at the last visit of the groups editor (null before the first). */
    suspend fun seenGroups(): List<String>? = playbackRepository.settings.read(SEEN_GROUPS, ListSerializer(String.serializer()), playbackRepository.settings.activeProfile())

    suspend fun saveSeenGroups(groups: List<String>) {
        playbackRepository.settings.write(SEEN_GROUPS, ListSerializer(String.serializer()), groups, playbackRepository.settings.activeProfile())
    }

    /**
     * lineupIndices keeps the first occurrence of each position: groups [0, 2] then [2, 1] give
     * [0, 2, 1]. A channel in two groups therefore takes its place from the earlier group.
     */
    companion object {
        /** The groups' channel positions in the groups' order (the user's), each once: the full list and its numbers. */
        @JvmStatic
        fun lineupIndices(lineup: List<ChannelGroup>): IntArray =
            LinkedHashSet<Int>().apply { for (group in lineup) for (index in group.indices) add(index) }.toIntArray()

        /**
         * Settings keys, always read and written under the active profile.
         */
        const val SELECTION = "hidden"
        const val SEEN_GROUPS = "groups_seen"
    }
}
