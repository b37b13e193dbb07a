/*
 * Loads a provider's lists and serves them back to the screens. selectProvider and refresh cancel
 * any running load and launch load on the given scope. load fetches the catalogue on the IO
 * dispatcher, imports channels, films and series into the dao under ids derived from the config's
 * fingerprint, and then publishes the results on the channel store. A ProviderException ends a
 * load with its code in error. The query methods read the published generations back from the dao
 * or, for Xtream, from the provider's API.
 */
package unnamed

import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient

/**
 * The selected provider and its catalogue: selecting one loads its channels, films and series
 * through its client into the catalog database, and publishes them on the channel store
 * (selection). An M3U playlist's own guide URL becomes the guide's source when none is set.
 */
class ProviderRepository(
    val client: OkHttpClient,
    val selection: ChannelStore,
    val dao: CatalogDao,
    val epg: EpgRepository,
    val scope: CoroutineScope,
) {
    /**
     * Only the fetch inside load runs here; the dao imports and publishing after it run on the
     * scope's own context.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The store's state; its provider is the one selected. */
    val activeConfig: StateFlow<ChannelStoreState> get() = selection.state

    /**
     * Cleared by selectProvider and refresh before a load starts, and set by load when a
     * ProviderException ends it.
     */
    private val mutableError = MutableStateFlow<String?>(null)

    /** The last load's error code (see ProviderException), null while loading or after success. */
    val error: StateFlow<String?> = mutableError.asStateFlow()

    /**
     * The load in flight, if any; each select or refresh cancels it before starting another. It is
     * volatile because it is written by whichever thread calls those methods and read by the next
     * call.
     */
    @Volatile var loadJob: Job? = null

    /**
     * selectProvider resets it, and loadM3u sets it only when the address parses as an Xtream
     * account; refresh leaves the previous value until a new one is set.
     */
    private val mutableLoadSource = MutableStateFlow<String?>(null)

    /**
     * How the last list was read where its M3U address names an Xtream account: "api" through the
     * Xtream API, "m3u" from the file when the API refused; null for any other list.
     */
    val loadSource: StateFlow<String?> = mutableLoadSource.asStateFlow()

    // An Xtream series' episodes, cached for six hours and loaded once for all who ask.
    val seriesInfo = SeriesInfoLoader(scope, SeriesRepository(client), { XtreamApi.endpoint(it).base }, System::currentTimeMillis, { delay(it) })

    /**
     * Cancels the running load and clears error and source before passing config to the store, so
     * the store switches provider at once. A null config starts no load and returns null;
     * otherwise the new job is kept in loadJob so the next call can cancel it.
     */
    fun selectProvider(config: ProviderConfig?): Job? {
        loadJob?.cancel()
        mutableError.value = null
        mutableLoadSource.value = null
        selection.select(config)
        if (config == null) return null
        return scope.launch { load(config) }.also { loadJob = it }
    }

    /**
     * Loads the selected provider's lists again; those loaded stay in use while it runs and when it
     * fails (the error then says so), and are replaced once the new ones are in.
     */
    fun refresh(config: ProviderConfig): Job {
        // Unlike selectProvider, this does not reselect the store or reset the source, so the
        // published lists stay until load publishes new ones.
        loadJob?.cancel()
        mutableError.value = null
        return scope.launch { load(config) }.also { loadJob = it }
    }

    suspend fun load(config: ProviderConfig) {
        try {
            // The when has no else, so every provider kind must have a branch here; a new kind
            // will not compile until one is added.
            val catalog = withContext(dispatcher) {
                when (config) {
                    is M3uProvider -> loadM3u(config)
                    is XtreamProvider -> XtreamApi.load(client, config)
                    is StalkerProvider -> StalkerPortal.load(client, config)
                }
            }
            // An unchanged config gives the same key, so reloading imports under the same ids,
            // while any changed field gives new ones.
            val key = fingerprint(config)
            val now = System.currentTimeMillis()
            // Each section is imported separately with the same timestamp under its own prefixed
            // id; the empty lists keep the other sections' items out of each import.
            val live = dao.importCatalog("live:$key", now, catalog.channels, emptyList(), emptyList())
            val movies = dao.importCatalog("movies:$key", now, emptyList(), catalog.movies, emptyList())
            val series = dao.importCatalog("series:$key", now, emptyList(), catalog.series, catalog.episodes)
            // Publishing comes only after all three imports return, so a failed fetch or import
            // leaves the previous lists published.
            selection.publish(config, ChannelCatalog("live:$key", live, catalog.channels.size), movies, series)
            // A playlist's guide URL is adopted only when the M3U config names none, the playlist
            // has one and the guide has no URL yet; a guide already set is never replaced here.
            if (config is M3uProvider && config.epgUrl.isNullOrBlank() && catalog.epgUrl != null && epg.stateView.value.url == null) {
                epg.setSource(catalog.epgUrl, "m3u", false)
            }
        } catch (e: CancellationException) {
            // Rethrown so a job cancelled by a newer select or refresh ends as cancelled instead
            // of recording an error.
            throw e
        } catch (e: ProviderException) {
            // Only ProviderException codes are recorded; any other exception leaves load and goes
            // to the scope.
            mutableError.value = e.code
        }
    }

    // An M3U address that names an Xtream account is read through the account's API, and from
    // the file itself when the API refuses.
    private suspend fun loadM3u(config: M3uProvider): ProviderCatalog {
        // An address that does not parse as an Xtream account is read as a plain playlist, leaving
        // loadSource null.
        val account = XtreamUrls.parse(config.url.trim()) ?: return M3uPlaylist.load(client, config)
        val catalog = try {
            XtreamApi.load(client, account).also { mutableLoadSource.value = "api" }
        } catch (e: ProviderException) {
            // If the API refuses, the file is read instead; if that also throws a
            // ProviderException, load records its code as the error.
            M3uPlaylist.load(client, config).also { mutableLoadSource.value = "m3u" }
        }
        return catalog
    }

    /**
     * A series' episodes by season and number: Xtream lists them per series (get_series_info), an
     * M3U playlist names them itself.
     */
    suspend fun seriesEpisodes(state: ChannelStoreState, seriesId: String): List<Episode> {
        val provider = state.provider
        // Xtream episodes come from the shared loader, keyed by the portal and the series'
        // get_series_info URL, and each is copied with seriesId set to the id asked for.
        if (provider is XtreamProvider) {
            @Suppress("UNCHECKED_CAST")
            return (seriesInfo.loadSeriesInfo(provider, XtreamApi.seriesInfoUrl(provider, seriesId)) as List<Episode>)
                .map { it.copy(seriesId = seriesId) }
        }
        // Other providers read episodes from the published series generation; with none published,
        // the list is empty.
        val series = state.series ?: return emptyList()
        return dao.episodes(series, seriesId)
    }

    /** The provider's details of a film or a series (Xtream's info); null where it gives none. */
    suspend fun titleDetails(state: ChannelStoreState, media: MediaItem): JsonObject? {
        // Non-Xtream providers and media types other than movie or series give null without a
        // network call.
        val provider = state.provider as? XtreamProvider ?: return null
        val info = when (media.type) {
            "movie" -> XtreamApi.call(client, provider, "get_vod_info", "&vod_id=" + media.id)
            "series" -> XtreamApi.call(client, provider, "get_series_info", "&series_id=" + media.id)
            else -> return null
        }
        // A response that is not an object, or has no info object, gives null.
        return (info as? JsonObject)?.get("info") as? JsonObject
    }

    /** Up to limit films or series of a catalogue generation, in the given order. */
    suspend fun loadPage(generation: Long, order: SortOrder, limit: Long): List<VodItem> {
        // The whole generation is read and ordered in memory, so every call costs a full read;
        // limit only trims the sorted list.
        val items = dao.vodItems(generation, 0, Int.MAX_VALUE)
        val sorted = when (order) {
            SortOrder.CATALOG -> items
            // Items without addedAt count as 0 and sort last. Both sorts are stable, so ties keep
            // catalogue order.
            SortOrder.NEWEST -> items.sortedByDescending { it.addedAt ?: 0L }
            SortOrder.NAME -> items.sortedBy { it.name.lowercase() }
        }
        // limit is clamped to 0..Int.MAX_VALUE: -5 gives an empty list, and 10 gives the first ten
        // sorted items.
        return sorted.take(limit.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt())
    }

    /** One page of films or series, of one category when the query names it. */
    suspend fun loadQuery(generation: Long, query: ContentQuery): List<VodItem> {
        // Without a category, the dao applies the window itself. With one, the whole generation is
        // filtered first and the window applies to the matches: offset 50 and limit 50 give
        // matches 51 to 100.
        if (query.category == null) return dao.vodItems(generation, query.offset, query.limit)
        return dao.vodItems(generation, 0, Int.MAX_VALUE).filter { it.categoryId == query.category }.drop(query.offset).take(query.limit)
    }

    /** The films or series of these provider ids, in catalogue order. */
    suspend fun loadItems(generation: Long, ids: IntArray): List<VodItem> =
        ids.map { it.toString() }.chunked(900).flatMap { dao.vodItemsByIds(generation, it) }

    /** The channels of these keys ("live:" ids), as stream items, in the given order. */
    suspend fun loadItems(state: ChannelStoreState, query: IdQuery): List<Any> {
        // Each id is turned into a string and looked up as a channel key. The store returns the
        // channels and each becomes a stream item.
        val keys = query.ids.map { it.toString() }
        return selection.loadChannelsByKeys(state, ChannelKeySet(keys)).map { StreamItem.of(it) }
    }

    /** What matches text in one section: channels by name or group, films and series by name. */
    suspend fun search(text: String, type: SectionType, state: ChannelStoreState): SearchResult {
        // Channel search uses the store's own search; with no catalogue published, the result has
        // no sections.
        val items: List<Any> = when (type) {
            SectionType.CHANNELS -> {
                val catalog = state.catalog ?: return SearchResult(emptyList())
                selection.searchChannels(catalog, text, SEARCH_LIMIT).map { StreamItem.of(it) }
            }
            else -> {
                // Any type other than CHANNELS or FILMS searches the series generation. The test
                // is a case-insensitive substring match over the whole generation, cut to the
                // first SEARCH_LIMIT in catalogue order, so an empty text matches everything.
                val generation = (if (type == SectionType.FILMS) state.movies else state.series) ?: return SearchResult(emptyList())
                dao.vodItems(generation, 0, Int.MAX_VALUE).filter { it.name.contains(text, ignoreCase = true) }.take(SEARCH_LIMIT)
            }
        }
        // Once a generation is found, the result always has exactly one section, even when it has
        // no items.
        return SearchResult(listOf(SearchSection(type, items)))
    }

    companion object {
        /**
         * Caps each search section at 200 items.
         */
        private const val SEARCH_LIMIT = 200

        /** Where an Xtream series' seasons are cached: its portal and get_series_info URL. */
        fun seasonKey(state: ChannelStoreState, media: MediaItem): Pair<XtreamProvider, String>? {
            // Only an Xtream provider's series have a season key; anything else gives null.
            val provider = state.provider as? XtreamProvider ?: return null
            if (media.type != "series") return null
            return provider to XtreamApi.seriesInfoUrl(provider, media.id)
        }

        /**
         * SHA-256 over the config's JSON, written as lower-case hex with two characters per byte,
         * 64 in all; a negative byte still gives two digits, for example -1 gives ff.
         */
        fun fingerprint(config: ProviderConfig): String =
            MessageDigest.getInstance("SHA-256")
                .digest(Json.encodeToString(ProviderConfig.serializer(), config).toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}

/** Items asked for by key. */
class IdQuery(val ids: List<Any?>)

enum class SectionType { CHANNELS, FILMS, SERIES }

enum class ContentType { LIVE, MOVIE, SERIES }

/**
 * CATALOG keeps the stored order; loadPage applies NEWEST and NAME in memory.
 */
enum class SortOrder { CATALOG, NEWEST, NAME }

/** A page of films or series: its type, its window and, optionally, one category. */
data class ContentQuery(val type: ContentType, val offset: Int = 0, val limit: Int = 50, val category: String? = null)

class SearchResult(val sections: List<SearchSection>)

class SearchSection(val type: SectionType, val items: List<Any>)
