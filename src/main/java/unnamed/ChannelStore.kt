/*
 * Serves the selected provider's channels from the catalog DAO, with every query bound to the
 * catalog's generation. It keeps a version-stamped state flow: select clears the catalog, and
 * publish installs one only for the provider still selected. A lineup maps lineup indices to
 * catalog positions through an optional LineupSource, whose answer is cached for one exact state.
 * lineupChanged drops that cache and bumps the version so readers recompute. Lookups with many ids
 * or positions are split into chunks of 900 per DAO call.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The live channels of the catalog in use, read from the catalog database: channels by catalog
 * position or by key, positions by key, groups and counts.
 */
class ChannelStore(val dao: CatalogDao) {
    private val mutableState = MutableStateFlow(ChannelStoreState(null, 0L))
    val state: StateFlow<ChannelStoreState> = mutableState.asStateFlow()

    /** Catalog position of the channel with this key; null when the key is no channel's or the catalog lacks it. */
    suspend fun indexOfKey(catalog: ChannelCatalog, key: String): Int? {
        // A key that ComposeHelpers.channelIdOf maps to no channel id gives null before any query
        // is made.
        val channelId = ComposeHelpers.channelIdOf(key) ?: return null
        return dao.positionOf(catalog.generation, channelId)
    }

    /** The channels at these catalog positions, in the same order; null where the catalog has none. */
    suspend fun loadChannelsAt(catalog: ChannelCatalog, positions: IntArray): List<Channel?> {
        val byPosition = HashMap<Int, Channel>()
        // Positions are made distinct first, so a repeated position is queried once. Example: [5,
        // 5, 9] sends [5, 9] and answers [ch5, ch5, ch9].
        for (chunk in positions.distinct().chunked(SQLITE_VARIABLE_LIMIT)) {
            byPosition.putAll(dao.channelsAt(catalog.generation, chunk))
        }
        // The answer keeps the input's order and length, with null where the DAO returned no
        // channel.
        return positions.map { byPosition[it] }
    }

    /** The channels of the live keys in the set, in the set's order; other keys and missing channels are left out. */
    suspend fun loadChannelsByKeys(state: ChannelStoreState, keys: ChannelKeySet): List<Channel> {
        val catalog = state.catalog ?: return emptyList()
        // Keys that are not channels drop out here, and distinct collapses repeated ids to their
        // first place.
        val ids = keys.keys.mapNotNull { ComposeHelpers.channelIdOf(it) }.distinct()
        val byId = HashMap<String, Channel>()
        for (chunk in ids.chunked(SQLITE_VARIABLE_LIMIT)) {
            // putIfAbsent keeps the first channel the DAO returns for an id.
            for (channel in dao.channelsByIds(catalog.generation, chunk)) byId.putIfAbsent(channel.id, channel)
        }
        // Ids the DAO did not return are left out, so the list can be shorter than the set.
        return ids.mapNotNull { byId[it] }
    }

    /** The catalog's groups in order of their first channel, each with its channels' positions. */
    suspend fun loadGroups(catalog: ChannelCatalog): List<ChannelGroup> =
        dao.groupPositions(catalog.generation).map { (name, positions) -> ChannelGroup(name, positions.toIntArray()) }

    suspend fun countChannels(catalog: ChannelCatalog): Int = dao.channelCount(catalog.generation)

    /** The guide ids that the catalog's channels name. */
    suspend fun epgIds(catalog: ChannelCatalog): List<String> = dao.epgIds(catalog.generation)

    /** Up to limit channels whose name holds text, or whose group is text, in catalog order. */
    suspend fun searchChannels(catalog: ChannelCatalog, text: String, limit: Int): List<Channel> =
        dao.searchChannels(catalog.generation, text, limit)

    /** A provider is selected: its catalogue is not loaded yet. */
    fun select(provider: ProviderConfig?) {
        // The version counts on from the current state. The catalog, movies and series are cleared
        // until publish fills them for this provider.
        mutableState.value = ChannelStoreState(null, mutableState.value.version + 1, provider)
    }

    /** The selected provider's catalogue is stored; ignored when another provider was selected since. */
    fun publish(provider: ProviderConfig?, catalog: ChannelCatalog, movies: Long, series: Long) {
        val current = mutableState.value
        // Providers are compared with equals. After select(A), select(B) and publish(A, ...), the
        // publish for A changes nothing.
        if (current.provider != provider) return
        mutableState.value = ChannelStoreState(catalog, current.version + 1, provider, movies, series)
        // The catalog is registered only after the state naming it is set.
        CatalogRegistry.register(catalog.id, this)
    }

    /** The lineup as the player reads it. */
    val current: StateFlow<ChannelStoreState> get() = state

    /** Where the lineup's catalog positions come from: the full list, the user's groups choice applied. */
    @Volatile
    var positionsSource: LineupSource? = null

    /**
     * Holds the last lineup state and its positions together, so a hit needs the very same state,
     * version included.
     */
    @Volatile
    private var positionsCache: Pair<ChannelStoreState, IntArray?>? = null

    // The lineup's catalog positions in order; null when it is every channel of the catalog.
    private suspend fun positions(lineup: ChannelStoreState): IntArray? {
        // Any select, publish or lineupChanged makes a new version, so the cached answer is missed
        // and computed again.
        positionsCache?.let { (state, positions) -> if (state == lineup) return positions }
        // A null answer is cached too, meaning the lineup is the whole catalog, as is the case
        // when there is no source at all.
        return positionsSource?.positions(lineup).also { positionsCache = lineup to it }
    }

    /** Forgets the lineup's positions, once the user's choice changed; a new version tells the lineup's readers. */
    fun lineupChanged() {
        // The cache is dropped before the version moves, so the next positions call asks the
        // source again.
        positionsCache = null
        // update bumps only the version and keeps the catalog, provider, movies and series.
        mutableState.update { it.copy(version = it.version + 1) }
    }

    /** The lineup's size as last worked out (the catalog's until then). */
    fun lineupSize(lineup: ChannelStoreState): Int =
        positionsCache?.takeIf { it.first == lineup }?.second?.size ?: lineup.catalog?.size ?: 0

    /** The lineup index of the channel with this key; null when the lineup lacks it. */
    suspend fun indexOf(lineup: ChannelStoreState, key: String): Int? {
        val catalog = lineup.catalog ?: return null
        val position = indexOfKey(catalog, key) ?: return null
        // Without positions, the lineup index is the catalog position itself.
        val positions = positions(lineup) ?: return position
        // Example: with positions [4, 7, 2], the channel at position 7 has index 1, and a channel
        // at position 3 gives -1 and so null.
        return positions.indexOf(position).takeIf { it >= 0 }
    }

    suspend fun channelAt(lineup: ChannelStoreState, index: Int): Channel? {
        val catalog = lineup.catalog ?: return null
        val positions = positions(lineup)
        // With positions, an index past their end gives null; without them, the index is read as a
        // catalog position.
        val position = if (positions == null) index else positions.getOrNull(index) ?: return null
        return loadChannelsAt(catalog, intArrayOf(position)).firstOrNull()
    }

    companion object {
        // Below SQLite's default limit of 999 bound variables, with the generation.
        private const val SQLITE_VARIABLE_LIMIT = 900
    }
}

/** The lineup's catalog positions (the full list's), null while every channel shows. */
interface LineupSource {
    suspend fun positions(lineup: ChannelStoreState): IntArray?
}

/** The graph's groups choice (ProfileSync), taken when first needed. */
class GraphLineup(private val graph: AppComponents) : LineupSource {
    /**
     * libraryRepository is reached through the graph on every call.
     */
    override suspend fun positions(lineup: ChannelStoreState): IntArray? = graph.libraryRepository.positions(lineup)
}
