package unnamed

import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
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
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The store's state; its provider is the one selected. */
    val activeConfig: StateFlow<ChannelStoreState> get() = selection.state

    private val mutableError = MutableStateFlow<String?>(null)

    /** The last load's error code (see ProviderException), null while loading or after success. */
    val error: StateFlow<String?> = mutableError.asStateFlow()

    @Volatile var loadJob: Job? = null

    fun selectProvider(config: ProviderConfig?): Job? {
        loadJob?.cancel()
        mutableError.value = null
        selection.select(config)
        if (config == null) return null
        return scope.launch { load(config) }.also { loadJob = it }
    }

    suspend fun load(config: ProviderConfig) {
        try {
            val catalog = withContext(dispatcher) {
                when (config) {
                    is M3uProvider -> M3uPlaylist.load(client, config)
                    is XtreamProvider -> XtreamApi.load(client, config)
                    is StalkerProvider -> StalkerPortal.load(client, config)
                }
            }
            val key = fingerprint(config)
            val now = System.currentTimeMillis()
            val live = dao.importCatalog("live:$key", now, catalog.channels, emptyList(), emptyList())
            val movies = dao.importCatalog("movies:$key", now, emptyList(), catalog.movies, emptyList())
            val series = dao.importCatalog("series:$key", now, emptyList(), catalog.series, catalog.episodes)
            selection.publish(config, ChannelCatalog("live:$key", live, catalog.channels.size), movies, series)
            if (config is M3uProvider && config.epgUrl.isNullOrBlank() && catalog.epgUrl != null && epg.stateView.value.url == null) {
                epg.setSource(catalog.epgUrl, "m3u", false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: ProviderException) {
            mutableError.value = e.code
        }
    }

    /** The channels of these keys ("live:" ids), as stream items, in the given order. */
    suspend fun loadItems(state: ChannelStoreState, query: IdQuery): List<Any> {
        val keys = query.ids.map { it.toString() }
        return selection.loadChannelsByKeys(state, ChannelKeySet(keys)).map { StreamItem.of(it) }
    }

    /** Channels matching text in one section; films and series are searched by their pages. */
    suspend fun search(text: String, type: SectionType, state: ChannelStoreState): SearchResult {
        val catalog = state.catalog ?: return SearchResult(emptyList())
        if (type != SectionType.CHANNELS) return SearchResult(emptyList())
        val items = selection.searchChannels(catalog, text, SEARCH_LIMIT).map { StreamItem.of(it) }
        return SearchResult(listOf(SearchSection(type, items)))
    }

    companion object {
        private const val SEARCH_LIMIT = 200

        fun fingerprint(config: ProviderConfig): String =
            MessageDigest.getInstance("SHA-256")
                .digest(Json.encodeToString(ProviderConfig.serializer(), config).toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}

/** Items asked for by key. */
class IdQuery(val ids: List<Any?>)

enum class SectionType { CHANNELS, FILMS, SERIES }

class SearchResult(val sections: List<SearchSection>)

class SearchSection(val type: SectionType, val items: List<Any>)
