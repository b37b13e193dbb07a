/*
 * Types behind the player's content loading: the state published to the UI, access checks on a
 * channel's parental lock, and a weak registry of published provider catalogues. The registry
 * offers film and channel lookups by stream URL, alongside suspend blocks selected by kind.
 * Lookups go through CatalogRegistry.forAccount, which gives an AccountCatalog only while the
 * registered store still holds that account's state; findMovie and ChannelGuide.find then match a
 * URL against it. ContentTask kind 12 builds a film's MovieDetails. Kind 11 awaits that result and
 * writes it onto the now-playing line if the same film is still current.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.OkHttpClient

/** What ContentLoader publishes of a load: its error, the player settings, the favourite mark and the lineup page. */
data class PlayerLoadState(
    val error: PlaybackError? = null,
    val playerSettings: PlaybackSettings? = null,
    val isFavorite: Boolean = false,
    val channelPage: List<Channel> = emptyList(),
)

/** ContentLoader's data: the graph (container), the provider accounts and the player settings. */
class PlayerRepository(val container: Any?) {
    /**
     * The container must be an AppContainer; any other value, null included, makes every accessor
     * below throw ClassCastException.
     */
    val graph: AppContainer get() = container as AppContainer

    /** The providers' lineups; the current one is the selected provider's. */
    fun accounts(): ChannelStore = graph.channels()

    /**
     * genreState.value is cast to PlaybackSettings, so the state must hold one when this is
     * called.
     */
    fun loadPlayerSettings(): PlaybackSettings = graph.genreState.value as PlaybackSettings

    fun loadConfig(): PlaybackSettings = loadPlayerSettings()

    /** The channels beside the item in the current lineup: the previous one and the next one. */
    suspend fun relatedItems(item: MediaItem): List<MediaItem> {
        val store = accounts()
        val lineup = store.state.value
        // An item not found in the lineup gives an empty list.
        val index = store.indexOf(lineup, itemKey(item)) ?: return emptyList()
        // Worked case: index 0 yields candidates -1 and 1, and -1 is filtered out, so only
        // position 1 is loaded. At the last position the next index is still requested; if
        // channelAt returns null there, mapNotNull drops it.
        return listOf(index - 1, index + 1).filter { it >= 0 }.mapNotNull { store.channelAt(lineup, it)?.toMediaItem() }
    }
}

/** Whether an item may play: the channel lists' parental lock closes the items it names. */
class AccessService(private val repository: PlaybackRepository) {
    suspend fun verify(cursor: String): Access {
        // The third argument is always null here. allowed is the inverse of the lock check, and
        // the key is the cursor passed in.
        val locked = isChannelLocked(repository.loadLockSettings(), cursor, null)
        return Access(!locked, cursor)
    }

    suspend fun status(key: String): Access = verify(key)
}

class Access(val allowed: Boolean, val key: String)

/** Shows a refused item's error on the load's state. */
class AccessErrors(private val state: MutableStateFlow<PlayerLoadState>) {
    fun show(access: Access) {
        val message = StringResources.translate("This channel is locked.", null)
        // update keeps the settings, favourite mark and lineup and replaces only the error; the
        // access argument is not read.
        state.update { it.copy(error = PlaybackError(ErrorSource.ACCESS, message)) }
    }

    fun onDenied(access: Access) = show(access)
}

/** An entry that can't be named can't be played: the error text, or null when the name is usable. */
fun StringResources.resolveName(name: String?): String? =
    if (name.isNullOrBlank()) translate("This entry has no name.", null) else null

/** The lineups that the providers' catalogues were published to, by catalogue id. */
object CatalogRegistry {
    /**
     * Stores are held weakly, so the registry never keeps a lineup alive; once a store is
     * collected, its id gives an empty slot.
     */
    private val stores = ConcurrentHashMap<String, WeakReference<ChannelStore>>()

    fun register(id: String, store: ChannelStore) {
        // A later registration under the same id replaces the earlier store.
        stores[id] = WeakReference(store)
    }

    fun forAccount(id: String): CatalogSlot {
        val store = stores[id]?.get()
        // takeIf checks that the store's current state still carries this id. If the store has
        // since published another account's state, the slot is empty rather than pointing at the
        // wrong catalogue.
        return CatalogSlot(store?.let { AccountCatalog(it, it.state.value) }?.takeIf { it.state.id == id })
    }

    /** The catalogue's film of this stream URL (or "movie:" key). */
    suspend fun findMovie(catalog: AccountCatalog?, url: String): VodItem? {
        val movies = catalog?.state?.movies ?: return null
        // Loads every film of the catalogue (count Int.MAX_VALUE) and takes the first whose url
        // equals url, or whose itemId prefixed with "movie:" does. For an itemId of 42, the key
        // "movie:42" matches.
        return catalog.store.dao.vodItems(movies, 0, Int.MAX_VALUE).firstOrNull { it.url == url || "movie:" + it.itemId == url }
    }
}

class CatalogSlot(val catalog: AccountCatalog?)

/** A provider's catalogue as it was published: its lineup and the generations of its films and series. */
class AccountCatalog(val store: ChannelStore, val state: ChannelStoreState)

object ChannelGuide {
    /** The lineup's channel of this stream URL (or "live:" key). */
    suspend fun find(catalog: AccountCatalog?, url: String): Channel? {
        val lineup = catalog?.state?.catalog ?: return null
        // When channelIdOf finds an id in url, the channel is fetched by that key. Otherwise every
        // position from 0 to size - 1 is loaded, and the first channel with an equal streamUrl is
        // returned.
        ComposeHelpers.channelIdOf(url)?.let { return catalog.store.loadChannelsByKeys(catalog.state, ChannelKeySet(listOf(url))).firstOrNull() }
        return catalog.store.loadChannelsAt(lineup, IntArray(lineup.size) { it }).firstOrNull { it?.streamUrl == url }
    }
}

/** A film's stream and the details shown with it. */
class MovieInfo(val url: String, val posterPath: String?, val overview: String?)

class MovieDetails(val posterPath: String?, val overview: String?)

/** The provider client: its HTTP client, and the executor that runs its calls off the main thread. */
class ProviderClient(val http: OkHttpClient) {
    val executor = BlockExecutor()
}

class BlockExecutor {
    /**
     * Suspends the caller while the block runs on Dispatchers.IO and returns the block's result.
     */
    suspend fun execute(block: suspend () -> Any?): Any? = withContext(Dispatchers.IO) { block() }
}

/**
 * The provider's calls (kind 6): the stream URL of an item, which a Stalker portal gives for the
 * channel's command through create_link, while M3U and Xtream name it in the catalogue.
 */
class ProviderBlocks(
    private val client: ProviderClient,
    private val account: ChannelStoreState,
    private val item: StreamItem,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        6 -> {
            val provider = account.provider
            // Only a Stalker provider with an id in the item's contentId asks the portal through
            // createLink; every other case returns the URL the item already carries.
            if (provider is StalkerProvider && ComposeHelpers.channelIdOf(item.contentId) != null) {
                StalkerPortal.createLink(client.http, provider, item.url)
            } else {
                item.url
            }
        }
        else -> throw IllegalStateException("Unknown kind $kind")
    }
}

/**
 * A film's details for the player. kind 12 loads them from the provider (its poster and plot);
 * kind 11 waits for a load that missed the start and puts them on the media session's
 * now-playing line while the film still plays.
 */
class ContentTask(private val first: Any?, private val second: Any?, private val url: String, private val kind: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        12 -> {
            val host = first as PlayerViewModel
            val graph = host.repository.container as AppContainer
            val movie = CatalogRegistry.findMovie(host.catalog, url)
            val info = movie?.let { graph.profileRepository.providers.titleDetails(second as ChannelStoreState, it.toMediaItem("movie")) }
            // A field that is missing, not a JsonPrimitive, or empty counts as absent.
            fun text(name: String) = (info?.get(name) as? JsonPrimitive)?.content?.takeIf { it.isNotEmpty() }
            // The provider's image wins over the catalogue's poster, and plot wins over
            // description. With no film found both are null, so a MovieDetails is always returned.
            MovieDetails(text("movie_image") ?: movie?.posterPath, text("plot") ?: text("description"))
        }
        11 -> {
            val details = (first as Deferred<*>).await() as MovieDetails?
            val host = second as PlayerViewModel
            val nowPlaying = (host.repository.container as AppContainer).playbackRepository.nowPlaying.state
            val current = nowPlaying.value
            val movie = CatalogRegistry.findMovie(host.catalog, url)
            // Any check can fail after the wait: no details, nothing playing, the film gone from
            // the catalogue, or the player now on another item. In each case the line is left as
            // is.
            if (details != null && current != null && movie != null && host.currentKey == "movie:" + movie.itemId) {
                // The title stays; overview and poster replace subtitle and artwork only where
                // they are not null.
                nowPlaying.value = NowPlaying(current.title, details.overview ?: current.subtitle, details.posterPath ?: current.artworkUrl)
            }
            Unit
        }
        else -> throw IllegalStateException("Unknown kind $kind")
    }
}

// ContentTask as the loader's two blocks: the details load (its result) and the late hand-over.
@Suppress("FunctionName")
fun ContentBlocks(host: PlayerViewModel, account: ChannelStoreState, url: String, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> MovieDetails? {
    // This overload passes the host first and the account second, matching kind 12's casts. The
    // other overload passes the job first, matching kind 11; any other pairing throws
    // ClassCastException.
    val task = ContentTask(host, account, url, kind)
    return { task(this) as MovieDetails? }
}

@Suppress("FunctionName")
fun ContentBlocks(job: Deferred<*>, host: PlayerViewModel, url: String, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit {
    val task = ContentTask(job, host, url, kind)
    return { task(this) }
}

/** Waits for a deferred result (kind 21). */
class AwaitBlocks(private val deferred: Deferred<*>, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> MovieDetails? {
    override suspend fun invoke(scope: CoroutineScope): MovieDetails? = when (kind) {
        // The deferred's result must be a MovieDetails or null, else the cast throws.
        21 -> deferred.await() as MovieDetails?
        else -> throw IllegalStateException("Unknown kind $kind")
    }
}
