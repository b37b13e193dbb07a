/*
 * Builds one cached ChannelSnapshot holding favourite rows, recent live-history rows, the full
 * channel index list and the groups, then answers tab counts, positions and row pages from it.
 * Every read goes through loadCache, which reuses the snapshot while the store's version and
 * catalog id still match and otherwise rebuilds it under a mutex. buildGroupList and
 * toggleFavourite clear the cache so that the next read rebuilds it. Each row's number is the
 * 1-based position of its catalog index in allIndices, and its lock flag comes from the snapshot's
 * lock settings. The four collaborators are resolved lazily, on first use.
 */
package unnamed

import java.util.BitSet
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Builds and caches the channel tabs (favourites, recent, all and groups)
 * from the channel store, the user's data and the EPG.
 */
class StopListRepository(
    channelStoreLazy: () -> ChannelStore,
    apiLazy: () -> ProfileSync,
    dispatcherLazy: () -> PlaybackRepository,
    epgLazy: () -> EpgRepository,
) {
    // Latest snapshot; cleared to force a rebuild.
    @Volatile private var cachedResult: ChannelSnapshot? = null

    /**
     * Each collaborator is created only on its first value access, so constructing the repository
     * calls none of the factories.
     */
    private val store = lazy(channelStoreLazy)
    private val channelIndex = lazy(apiLazy)
    private val dataSource = lazy(dispatcherLazy)
    private val epg = lazy(epgLazy)
    /**
     * Serialises snapshot builds so that concurrent loadCache callers share one build instead of
     * each running their own.
     */
    private val mutex = Mutex()

    private fun getStore(): ChannelStore = store.value
    private fun getDataSource(): PlaybackRepository = dataSource.value


    /** Current load state, derived from the EPG state. */
    fun getLoadState(): GuideLoadState {
        // The order of checks matters: a known import generation reports READY even while a reload
        // is running, and a URL that is neither loading nor failed still counts as LOADING.
        val state = epg.value.stateView.value
        return when {
            state.importGeneration != null -> GuideLoadState.READY
            state.loading -> GuideLoadState.LOADING
            state.error != null -> GuideLoadState.FAILED
            !state.url.isNullOrEmpty() -> GuideLoadState.LOADING
            else -> GuideLoadState.NONE
        }
    }


    // ══════════════════ loadCache ══════════════════


    suspend fun loadCache(): ChannelSnapshot? {
        val state = getStore().state.value
        // With no catalog there is nothing to build, and callers turn this null into 0, an empty
        // list or null.
        val catalog = state.catalog ?: return null

        // A lock-free fast path: the snapshot counts as current only when both its version and its
        // catalog id equal the store state read above.
        cachedResult?.let { existing ->
            if (existing.version == state.version && existing.catalogId == catalog.id) {
                return existing
            }
        }

        return mutex.withLock {
            // Another caller may have finished the build while this one waited.
            cachedResult?.let { existing ->
                if (existing.version == state.version && existing.catalogId == catalog.id) {
                    // The labelled return leaves only the lambda, and withLock then returns the
                    // existing snapshot as its result.
                    return@withLock existing
                }
            }

            val groups = channelIndex.value.lineup(state)
            // With groups, the full list comes from ProfileSync.lineupIndices; without them it is
            // every catalog index in order, so a count of 3 gives [0, 1, 2].
            val allIndices = if (groups.isNotEmpty()) {
                ProfileSync.lineupIndices(groups)
            } else {
                IntArray(channelIndex.value.countChannels(state)) { it }
            }
            // Lock settings are loaded once and shared by the favourite rows, the recent rows and
            // the snapshot, so later pages use the same settings.
            val lockSettings = getDataSource().loadLockSettings()
            val favourites = loadFavouriteRows(state, getDataSource().loadFavourites(), allIndices, lockSettings)
            // Favourites are built before recent rows so their keys can mark recent entries that
            // are already favourited.
            val favouriteKeys = HashSet<String>()
            for (row in favourites) {
                favouriteKeys.add(row.key)
            }
            val recent = loadEntries(state, allIndices, lockSettings, favouriteKeys)

            // The snapshot is stored while the lock is still held, so a caller waiting on the
            // mutex finds it in its re-check.
            ChannelSnapshot(
                state.version,
                catalog.id,
                groups,
                allIndices,
                favourites,
                recent,
                lockSettings,
            ).also { cachedResult = it }
        }
    }


    // ═══ Group list ═══

    suspend fun countItems(tab: ChannelTab): Int {
        val snapshot = loadCache() ?: return 0
        return when (tab.kind) {
            TabKind.FAVOURITES -> snapshot.favourites.size
            TabKind.RECENT -> snapshot.recent.size
            TabKind.ALL -> snapshot.allIndices.size
            // Groups are matched by name and the first match wins, so an unknown name counts 0.
            TabKind.GROUP -> snapshot.groups.firstOrNull { it.name == tab.name }?.indices?.size ?: 0
        }
    }

    suspend fun getFavouriteKeys(): Set<String> {
        return getDataSource().loadFavourites().keys.toSet()
    }

    suspend fun buildGroupList(): List<ChannelTab> {
        // Clearing the cache first forces a rebuild, so counts reflect current favourites, history
        // and lock settings even when the store version has not changed.
        cachedResult = null
        val snapshot = loadCache() ?: return emptyList()
        val favCount = snapshot.favourites.size
        val recCount = snapshot.recent.size
        val allCount = snapshot.allIndices.size
        val groupCounts = snapshot.groups.map { it.name to it.indices.size }

        // Favourites and All are always listed, even at 0, while Recent and groups appear only
        // when non-empty; with no recent entries and groups A(5) and B(0), the result is
        // Favourites, All, A.
        return buildList {
            add(ChannelTab(TabKind.FAVOURITES, "", favCount))
            if (recCount > 0) add(ChannelTab(TabKind.RECENT, "", recCount))
            add(ChannelTab(TabKind.ALL, "", allCount))
            for ((name, indices) in groupCounts) {
                if (indices > 0) add(ChannelTab(TabKind.GROUP, name, indices))
            }
        }
    }


    /**
     * Returns the item's 0-based position within the tab: by key for Favourites and Recent, and by
     * catalog index in the tab's index array for All and groups, or null when it is absent.
     */
    suspend fun indexOf(tab: ChannelTab, item: MediaItem): Int? {
        val snapshot = loadCache() ?: return null
        val key = ComposeHelpers.buildKey(item)
        val idx = when (tab.kind) {
            TabKind.FAVOURITES -> snapshot.favourites.indexOfFirst { it.key == key }.takeIf { it >= 0 }
            TabKind.RECENT -> snapshot.recent.indexOfFirst { it.key == key }.takeIf { it >= 0 }
            TabKind.ALL -> {
                val number = catalogIndexOf(item) ?: return null
                snapshot.allIndices.indexOf(number).takeIf { it >= 0 }
            }
            TabKind.GROUP -> {
                val group = snapshot.groups.firstOrNull { it.name == tab.name } ?: return null
                val groupIndices = group.indices ?: return null
                val number = catalogIndexOf(item) ?: return null
                groupIndices.indexOf(number).takeIf { it >= 0 }
            }
        }
        return idx
    }

    suspend fun lastLiveChannel(): MediaItem? {
        val history = getDataSource().loadHistory()
        // Takes the first entry of type live in the order entriesAt returns them for the current
        // time.
        val stopInfo = HistoryMapper.entriesAt(history, System.currentTimeMillis()).firstOrNull { it.type == "live" }
        return stopInfo?.let { historyItem(it) }
    }


    // ═══ Item lookups ═══

    /** 1-based position of the item in the full channel list. */
    suspend fun getPositionNumber(item: MediaItem): Int? {
        val snapshot = loadCache() ?: return null
        val number = catalogIndexOf(item) ?: return null
        // With allIndices [4, 7, 9] and an item at catalog index 7, indexOf gives 1, so the result
        // is 2.
        return snapshot.allIndices.indexOf(number).takeIf { it >= 0 }?.let { it + 1 }
    }

    suspend fun catalogIndexOf(item: MediaItem): Int? {
        // Reads the store's current catalog, not the cached snapshot's.
        val catalog = getStore().state.value.catalog ?: return null
        return getStore().indexOfKey(catalog, ComposeHelpers.buildKey(item))
    }


    suspend fun loadPage(tab: ChannelTab, from: Int, to: Int): List<ChannelRow> {
        val snapshot = loadCache() ?: return emptyList()
        val favourites = snapshot.favourites
        val recent = snapshot.recent
        return when (tab.kind) {
            // Both bounds are clamped to the list size, so a page past the end is shorter or
            // empty; subList still requires from to be non-negative and not above to.
            TabKind.FAVOURITES -> favourites.subList(from.coerceAtMost(favourites.size), to.coerceAtMost(favourites.size))
            TabKind.RECENT -> recent.subList(from.coerceAtMost(recent.size), to.coerceAtMost(recent.size))
            TabKind.ALL -> buildEntries(snapshot, snapshot.allIndices, from, to)
            TabKind.GROUP -> {
                val group = snapshot.groups.firstOrNull { it.name == tab.name }
                group?.let { buildEntries(snapshot, it.indices, from, to) } ?: emptyList()
            }
        }
    }

    suspend fun buildEntries(snapshot: ChannelSnapshot, ints: IntArray, from: Int, to: Int): List<ChannelRow> {
        val catalog = getStore().state.value.catalog ?: return emptyList()
        // The bounds are clamped so that start is within [0, size] and end is within [start,
        // size]: with 10 indices, from 8 and to 20 give 8 until 10, and reversed bounds give an
        // empty page.
        val start = from.coerceIn(0, ints.size)
        val end = to.coerceIn(start, ints.size)
        if (start == end) return emptyList()
        val indices = ints.copyOfRange(start, end)

        // Favourite flags come from the snapshot's favourite rows, not from a fresh load.
        val existingIds: HashSet<String> = HashSet<String>().apply {
            for (row in snapshot.favourites) add(row.key)
        }

        // Each result's position is used to recover its catalog index from indices, so results are
        // expected in the order of indices; null channels are dropped, and a page can be shorter
        // than end minus start.
        return getStore().loadChannelsAt(catalog, indices).mapIndexedNotNull { position, channel ->
            if (channel == null) {
                null
            } else {
                // The number is the position in allIndices, not in this tab, so group rows show
                // their number in the full list.
                val number = snapshot.allIndices.indexOf(indices[position]).takeIf { it >= 0 }?.let { it + 1 }
                val key = ComposeHelpers.buildChannelKey(channel)
                ChannelRow(
                    key,
                    channel.toMediaItem(),
                    number,
                    existingIds.contains(key),
                    isChannelLocked(snapshot.lockSettings, key, channel.group),
                )
            }
        }
    }

    /** Rows for the live entries of the watch history, one per channel key. */
    suspend fun loadEntries(
        state: ChannelStoreState,
        allIndices: IntArray,
        lockSettings: LockSettings,
        favouriteKeys: HashSet<String>,
    ): List<ChannelRow> {
        val catalog = state.catalog ?: return emptyList()
        val history = getDataSource().loadHistory()
        val stops = HistoryMapper.entriesAt(history, System.currentTimeMillis())
        // Only live entries become rows, and with none the store is not queried.
        val allItems = stops.filter { it.type == "live" }
        if (allItems.isEmpty()) return emptyList()

        // keys runs parallel to allItems and is read by index below.
        val keys = allItems.map { ComposeHelpers.buildKey(historyItem(it)) }
        val channelsByKey = getStore().loadChannelsByKeys(state, ChannelKeySet(keys))
            .filterIsInstance<Channel>()
            .associateBy { ComposeHelpers.buildChannelKey(it) }

        return allItems.mapIndexed { idx, entry ->
            val key = keys[idx]
            val channel = channelsByKey[key]
            // Entries whose channel is gone fall back to the history's own data.
            val media = if (channel != null) {
                channel.toMediaItem()
            } else {
                // The icon URL is also taken from the history entry.
                historyItem(entry).copy(iconUrl = entry.iconUrl)
            }
            // The number stays null when the key is not in the catalog or its index is not in
            // allIndices.
            val number = getStore().indexOfKey(catalog, key)
                ?.let { allIndices.indexOf(it) }
                ?.takeIf { it >= 0 }
                ?.let { it + 1 }
            // distinctBy keeps the first row for each key, in history order.
            ChannelRow(key, media, number, favouriteKeys.contains(key), isChannelLocked(lockSettings, key, media.group))
        }.distinctBy { it.key }
    }

    suspend fun loadFavouriteRows(
        state: ChannelStoreState,
        favourites: ChannelKeySet,
        allIndices: IntArray,
        lockSettings: LockSettings,
    ): List<ChannelRow> {
        val catalog = state.catalog ?: return emptyList()
        // Only results that are Channel instances become rows, so favourites the store cannot
        // resolve are left out.
        return getStore().loadChannelsByKeys(state, favourites).filterIsInstance<Channel>().map { channel ->
            val number = getStore().indexOfKey(catalog, ComposeHelpers.buildChannelKey(channel))
                ?.let { allIndices.indexOf(it) }
                ?.takeIf { it >= 0 }
                ?.let { it + 1 }
            val favouriteKeys = favourites.keys.toSet()
            val key = ComposeHelpers.buildChannelKey(channel)
            ChannelRow(
                key,
                channel.toMediaItem(),
                number,
                favouriteKeys.contains(key),
                isChannelLocked(lockSettings, key, channel.group),
            )
        }
    }


    // ═══ Search ═══

    suspend fun searchItems(startTime: Long, endTime: Long, query: String?): List<Any> {
        // A null or empty query returns an empty list without touching the EPG.
        if (query == null) return emptyList()
        val channelKey = query.takeIf { it.isNotEmpty() } ?: return emptyList()
        // No search is possible until the EPG has an import generation.
        val sourceId = epg.value.stateView.value.importGeneration ?: return emptyList()
        val api = epg.value
        val nameMap = listOf(channelKey)
        // The query serves as the single channel key, and only the programmes mapped to that key
        // are kept, or none if it is missing.
        val results = api.loadChannelProgrammes(sourceId, nameMap, startTime, endTime)[channelKey] ?: emptyList()
        return results.sortedWith(IndexedComparator(16))
    }


    // ═══ Cache mutations ═══

    suspend fun toggleFavourite(item: MediaItem) {
        val key = ComposeHelpers.buildKey(item)
        // A read-modify-write: the stored set is loaded, the key is toggled and the whole set is
        // saved.
        getDataSource().saveFavourites(getDataSource().loadFavourites().toggle(key))
        // Favourites are not part of the store version, so the cache must be cleared for the next
        // loadCache to rebuild favourite rows and flags.
        cachedResult = null
    }


    // ═══ Helpers ═══

    private fun historyItem(entry: HistoryEntry): MediaItem {
        // The entry's own title replaces the one produced by the mapper.
        return HistoryMapper.mediaItemOf(entry).copy(title = entry.title)
    }

    companion object {
        /** Sorted union of the groups' channel indices, each below [size]. */
        fun unionIndices(size: Int, list: List<ChannelGroup>): IntArray {
            // The BitSet both removes duplicates and sorts, so groups [3, 1] and [1, 5] set bits
            // 1, 3 and 5 and give [1, 3, 5].
            val bitSet = BitSet(size)
            for (group in list) {
                for (index in group.indices) bitSet.set(index)
            }
            // cardinality is the number of set bits, which sizes the array exactly.
            val indices = IntArray(bitSet.cardinality())
            var offset = 0
            var nextBit = bitSet.nextSetBit(0)
            // nextSetBit returns -1 after the last set bit, which ends the loop.
            while (nextBit >= 0) {
                indices[offset++] = nextBit
                nextBit = bitSet.nextSetBit(nextBit + 1)
            }
            return indices
        }
    }
}
