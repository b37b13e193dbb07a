/*
 * Loads channels, groups, schedules and movie or series pages for the browse screens through the
 * AppComponents graph, mostly its profileRepository. Every load falls back to an empty result when
 * its input is missing: no catalog in the state, no account id in the current session, or no movie
 * or series source. loadStops picks a channel group for one media item and trims it to a 300-id
 * window around that item. The other loads pass straight to the store or client, and fetchByKind
 * switches to the catalog's dispatcher.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

class DataRepository(@JvmField val api: AppComponents) {
    /** The graph under the name the browse dashboard reads it by (repo.app). */
    @JvmField
    val app: AppComponents = api

    /**
     * Returns the channels at the given ids from the state's catalog; a null catalog or a null
     * store result both give an empty list.
     */
    suspend fun loadIds(
        state: ChannelStoreState, ids: IntArray
    ): List<*> {
        var a: List<*>? =
            (api.profileRepository.profileStore.loadChannelsAt(state.catalog ?: return emptyList<Any?>(), ids) as List<*>?)
        a = a ?: emptyList<Any?>()
        return a
    }


    suspend fun loadStops(
        n: MediaItem
    ): List<*> {
        // The current state's catalog is the live source; a missing one yields an empty list.
        val c = api.profileRepository.providers.selection.state.value
        val o = c.catalog
        if (o == null) {
            return emptyList<Any?>()
        } else {
            val categories = api.libraryRepository.loadGroups(c) as List<*>
            // The item's position in the catalog, looked up by its built key; null when the key is
            // not found.
            val number = api.profileRepository.profileStore.indexOfKey(o, ComposeHelpers.buildKey(n)) as Int?
            var pl = categories.firstOrNull { (it as ChannelGroup).name == n.group } as ChannelGroup?
            if (pl == null) {
                // With no group of the item's name, the group whose indices hold the item's
                // position is used; with neither, the result is empty.
                pl = if (number != null) {
                    categories.firstOrNull { (it as ChannelGroup).indices.contains(number) } as ChannelGroup?
                } else {
                    null
                }
                if (pl == null) return emptyList<Any?>()
            }
            val catalog = api.profileRepository.profileStore
            var ids = pl.indices
            // Keep at most 300 ids, centred on the current position where possible
            if (ids.size > 300) {
                var index = if (number != null) {
                    val t0 = ids.indexOf(number)
                    if (t0 < 0) 0 else t0
                } else {
                    0
                }
                // Shifting back by 150 centres the window, and coerceIn keeps it inside the group.
                // With 1000 ids, an item at 500 gives ids 350 to 649, one at 100 clamps to 0 to
                // 299, and one at 900 clamps to 700 to 999. An item that is missing from the group
                // counts as position 0.
                index -= 150
                val start = index.coerceIn(0, ids.size - 300)
                ids = ids.copyOfRange(start, start + 300)
            }
            return (catalog.loadChannelsAt(o, ids) as Iterable<*>).toList()
        }
    }

    fun getStore(): ChannelStore {
        return api.profileRepository.providers.selection
    }

    // The programme guide's state, as the browse screen follows it.
    fun epgState(): StateFlow<EpgState> = api.profileRepository.epgRepository.stateView

    suspend fun requestDetails(
        s: String, l: Long
    ): JsonObject? {
        // A session without an account id returns null before the client is asked. fetchDetails
        // receives the id, then l, then s.
        val str = (api.profileRepository.client.sessionStore.current.value as Session).accountId ?: return null
        return api.profileRepository.client.fetchDetails(str, l, s) as JsonObject?
    }

    suspend fun buildEntries(
        state: ChannelStoreState, since: Long
    ): List<*> {
        val str = (api.profileRepository.client.sessionStore.current.value as Session).accountId
            ?: return emptyList<Any?>()
        // The schedule map is keyed by content id, and its keys select which items loadItems
        // fetches.
        val map = api.profileRepository.client.fetchSchedule(str, since, 400) as Map<*, *>
        val catalog = api.profileRepository.providers
        val iterator2 =
            (catalog.loadItems(state, IdQuery(map.keys.toList())) as Iterable<*>).mapNotNull { _t -> if (_t is StreamItem) _t else null }
                .iterator()
        val list2 = ArrayList<Any?>()
        while (iterator2.hasNext()) {
            val item = iterator2.next() as StreamItem
            // Items that are not StreamItem, and items with no schedule entry, are dropped. Each
            // kept item pairs with its schedule, in loadItems order.
            val schedule = map[item.contentId] as JsonObject?
            val pair = if (schedule != null) Pair(item, schedule) else null
            if (pair != null) list2.add(pair)
        }
        return list2
    }

    suspend fun fetchCounts(
        group: Collection<*>?, b: Long, l5: Long
    ): Map<*, *> {
        val str = (api.profileRepository.client.sessionStore.current.value as Session).accountId
            ?: return emptyMap<Any?, Any?>()
        val map = api.profileRepository.client.loadCounts(
            str, group, b, l5
        ) as Map<*, *>?
        return map ?: emptyMap<Any?, Any?>()
    }

    suspend fun fetchFor(
        store: ChannelStoreState, type: ContentType?, order: SortOrder, limit: Long
    ): List<*> {
        // Any type other than MOVIE, null included, reads the series source.
        val source = if (type == ContentType.MOVIE) store.movies else store.series
        val list = source?.let { api.profileRepository.providers.loadPage(it, order, limit) } as List<*>?
        return list ?: emptyList<Any?>()
    }

    suspend fun fetchByKind(state: ChannelStoreState, query: ContentQuery): List<*> {
        val source = if (query.type == ContentType.MOVIE) state.movies else state.series
        val list = source?.let {
            val catalog = api.profileRepository.providers
            // loadQuery runs on the catalog's own dispatcher, and the caller resumes on its own
            // context afterwards.
            withContext(catalog.dispatcher) { catalog.loadQuery(it, query) }
        } as List<*>?
        return list ?: emptyList<Any?>()
    }


    suspend fun fetchWithIds(
        state: ChannelStoreState, kind: ContentType?, ids: IntArray
    ): List<*> {
        val source = if (kind == ContentType.MOVIE) state.movies else state.series
        val list = source?.let { api.profileRepository.providers.loadItems(it, ids) } as List<*>?
        return list ?: emptyList<Any?>()
    }
}
