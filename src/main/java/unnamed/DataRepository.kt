package unnamed

class DataRepository(@JvmField val api: AppComponents) {
    suspend fun loadIds(
        x: ServerProfile, ids: IntArray
    ): List<*> {
        // A missing live source returns empty without calling the catalog; a null catalog result
        // also becomes empty.
        var a: List<*>? =
            (api.clients().catalog.loadChannels(x.liveSource ?: return emptyList<Any?>(), ids) as List<*>?)
        a = a ?: emptyList<Any?>()
        return a
    }


    suspend fun loadStops(
        n: MediaItem
    ): List<*> {
        // The current profile must be a ServerProfile; a missing live source yields an empty list.
        val c = api.clients().catalog.state.current.value as ServerProfile
        val o = c.liveSource
        if (o == null) {
            return emptyList<Any?>()
        } else {
            val categories = api.categories().load(c) as List<*>
            val number = api.clients().catalog.currentIndex(o, IdFormats.format(n)) as Int?
            var pl = categories.firstOrNull { (it as Category).id == n.categoryId } as Category?
            if (pl == null) {
                pl = if (number != null) {
                    categories.firstOrNull { (it as Category).itemIds.contains(number) } as Category?
                } else {
                    null
                }
                if (pl == null) return emptyList<Any?>()
            }
            val catalog = api.clients().catalog
            var ids = pl.itemIds
            // Keep at most 300 ids, centred on the current position where possible
            if (ids.size > 300) {
                var index = if (number != null) {
                    val t0 = ids.indexOf(number)
                    if (t0 < 0) 0 else t0
                } else {
                    0
                }
                // With 1000 ids and the current one at 700, start is 550 and ids 550..849 load. At
                // 100 the start clamps to 0; at 950 it clamps to 700. An index not found counts as
                // 0.
                index -= 150
                val start = index.coerceIn(0, ids.size - 300)
                ids = ids.copyOfRange(start, start + 300)
            }
            return (catalog.loadChannels(o, ids) as Iterable<*>).toList()
        }
    }

    fun getStore(): ProfileStore {
        return api.clients().catalog.state
    }

    suspend fun requestDetails(
        s: String, l: Long
    ): DetailsResult? {
        // Without an account id no request is made and null is returned.
        val str = (api.clients().schedule.sessionStore.current.value as Session).accountId ?: return null
        return api.clients().schedule.fetchDetails(str, l, s) as DetailsResult?
    }

    suspend fun buildEntries(
        a: ServerProfile, i: Long
    ): List<*> {
        val str = (api.clients().schedule.sessionStore.current.value as Session).accountId
            ?: return emptyList<Any?>()
        val map = api.clients().schedule.fetchSchedule(str, i, 400) as Map<*, *>
        val catalog = api.clients().catalog
        val iterator2 =
            (catalog.loadPrograms(a, KeyList(map.keys.map { _t -> IdFormats.parse(_t as String, null, null) })) as Iterable<*>).mapNotNull { _t -> if (_t is CatalogEntry) _t else null }
                .iterator()
        // Only catalog entries whose key has a schedule entry are kept, paired with it, in catalog
        // order.
        val list2 = ArrayList<Any?>()
        while (iterator2.hasNext()) {
            val e = iterator2.next() as CatalogEntry
            val a04 = map[e.key] as ScheduleEntry?
            val Pair = if (a04 != null) Pair2(e, a04) else null
            if (Pair != null) list2.add(Pair)
        }
        return list2
    }

    suspend fun fetchCounts(
        group: Collection<*>?, b: Long, l5: Long
    ): Map<*, *> {
        // With no account id the result is an empty map; a null response also becomes empty.
        val str = (api.clients().schedule.sessionStore.current.value as Session).accountId
            ?: return emptyMap<Any?, Any?>()
        val map = api.clients().schedule.loadCounts(
            str, group, b, l5
        ) as Map<*, *>?
        return map ?: emptyMap<Any?, Any?>()
    }

    suspend fun fetchFor(
        store: ServerProfile, type: ContentType?, b: SortOrder, l5: Long
    ): List<*> {
        // Any type other than MOVIE, null included, uses the series source.
        val g = if (type == ContentType.MOVIE) store.movieSource else store.seriesSource
        val list = g?.let { api.clients().catalog.loadPage(it, b, l5) } as List<*>?
        return list ?: emptyList<Any?>()
    }

    suspend fun fetchByKind(x: ServerProfile, toKind: ContentQuery): List<*> {
        val wh = if (toKind.type == ContentType.MOVIE) x.movieSource else x.seriesSource
        val list = wh?.let {
            val catalog = api.clients().catalog
            // Loading runs on the catalog's own dispatcher; a missing source gives an empty list.
            CoroutineBuilders.runInContext(
                catalog.dispatcher, CatalogLoadTask(it, toKind, catalog, null, 7)
            )
        } as List<*>?
        return list ?: emptyList<Any?>()
    }


    suspend fun fetchWithIds(
        x: ServerProfile, kind: ContentType?, ids: IntArray
    ): List<*> {
        val wh = if (kind == ContentType.MOVIE) x.movieSource else x.seriesSource
        val list = wh?.let { api.clients().catalog.loadItems(it, ids) } as List<*>?
        return list ?: emptyList<Any?>()
    }
}
