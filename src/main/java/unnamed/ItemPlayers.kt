/*
 * Sets up one ExoPlayer per item so items can be preloaded. Extension members fetch the context,
 * HTTP client and access service from AppComponents, SourceFactory builds the data and media
 * source factories, and each ItemPlayer registers itself weakly in PlayerRegistry. PlaylistLoader
 * holds the current Playlist in a state flow and plays the entry at its index, while ItemLoadTask
 * prepares one item's player ahead of that.
 */
package unnamed

import android.content.Context
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient

// CoroutineTask kind 8: the channels beside an item in the lineup, each preloaded by its own player.

val AppComponents.appContext: Context get() = context

/** The context the item players' data sources read local URIs through. */
fun AppComponents.dataSource(): Context = context

/** The app's HTTP client. */
@Suppress("UNCHECKED_CAST")
val AppComponents.client: Lazy<OkHttpClient> get() = catalogState as Lazy<OkHttpClient>

fun AppComponents.accessStore(): AccessService = accessService()

/** An item player's buffering: the player's defaults. */
fun AppComponents.Companion.defaultOptions(): LoadControl = DefaultLoadControl()

/** An item player's sources: http(s) through the client, with the settings' user agent. */
class SourceFactory(context: Context, client: OkHttpClient) {
    // Kept as a field so the config setter can change the user agent on the same factory the media
    // sources read through.
    val http = OkHttpDataSource.Factory(client)
    // DefaultDataSource sends http(s) URIs to the OkHttp factory and opens local schemes such as
    // file, asset and content with the context.
    val media = DefaultMediaSourceFactory(DefaultDataSource.Factory(context, http))

    companion object {
        fun create(context: Context, client: OkHttpClient): SourceFactory = SourceFactory(context, client)
    }
}

/** The item players made so far; a released one drops out. */
object PlayerRegistry {
    val players = ArrayList<WeakReference<ItemPlayer>>()
}

/** Kind 10: a reference whose player is gone. */
class ClearedReferenceFilter(@JvmField val kind: Byte) : (WeakReference<*>) -> Boolean {
    /**
     * True once the player has been collected, which can happen because the registry holds it only
     * weakly.
     */
    override fun invoke(reference: WeakReference<*>): Boolean = reference.get() == null
}

/** One item's own player. */
class ItemPlayer(context: Context, private val sources: SourceFactory, options: LoadControl) {
    val player: ExoPlayer = ExoPlayer.Builder(context).setMediaSourceFactory(sources.media).setLoadControl(options).build()

    var config: PlaybackSettings? = null
        set(value) {
            field = value
            // A null config passes a null user agent.
            sources.http.setUserAgent(value?.userAgent)
        }

    init {
        PlayerRegistry.players.add(WeakReference(this))
    }

    fun load(media: MediaItem) {
        player.setMediaItem(androidx.media3.common.MediaItem.fromUri(media.url))
        // prepare starts loading and buffering without playing; playback waits for play, which
        // PlaylistLoader.start calls.
        player.prepare()
    }
}

data class PlayerItem(val media: MediaItem, val player: ItemPlayer)

data class Playlist(val items: List<PlayerItem>, val index: Int)

/** The related items of an item and their players; a denied profile shows its access error. */
class PlaylistLoader(
    val repository: PlayerRepository,
    val item: MediaItem,
    val profileKey: String?,
    val callbacks: AccessErrors,
    val scope: CoroutineScope
) {
    val state = MutableStateFlow(Playlist(emptyList(), 0))
    var started = false

    /** Plays the item at the playlist's index. */
    fun start(items: List<PlayerItem>) {
        started = true
        // The index comes from state but the players from items; getOrNull makes an index past the
        // end, say 2 with two items, play nothing, while started still becomes true.
        items.getOrNull(state.value.index)?.player?.player?.play()
    }
}

/** Preloads one item in its player. */
class ItemLoadTask(
    private val loader: PlaylistLoader,
    private val index: Int,
    private val item: PlayerItem,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        item.player.load(item.media)
    }
}
