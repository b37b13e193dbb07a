/*
 * Adapts the app graph to the names and shapes the player code uses. Typealiases and extension
 * properties recast graph slots as player types, and small classes hold catalog lookup and
 * preferences. play opens a request, publishes the title and the player to the playback repository
 * so the media session mirrors them, and starts PlaybackService. release withdraws that
 * publication before stopping the player. errors turns the controller's state view into a stream
 * of new failures.
 */
package unnamed

import android.content.Intent
import androidx.media3.exoplayer.ExoPlayer
import app.fenrivan.mobile.watch.PlaybackService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow

// The app graph and the player engine under the names the player's files give them.
typealias AppContainer = AppComponents
typealias PlayerController = PlaybackController

/** The graph's player engine (its component kind 4). */
@Suppress("UNCHECKED_CAST")
val AppComponents.player: Lazy<PlaybackController> get() = ratingState as Lazy<PlaybackController>

val AppComponents.settings: Lazy<PlayerPreferences> get() = playerPreferences

@Suppress("UNCHECKED_CAST")
val AppComponents.eventTracker: Lazy<Tracker> get() = homeState as Lazy<Tracker>

/**
 * Every read builds a new ProviderClient, wrapped in an already-initialized Lazy.
 */
val AppComponents.providerClient: Lazy<ProviderClient> get() = lazyOf(ProviderClient(catalogRepository))

/**
 * Every call builds a new catalog and index over the same provider repository.
 */
fun AppComponents.catalog(): PlayerCatalog = PlayerCatalog(ShowIndex(profileRepository.providers))

/** The lineup of live channels: the selected provider's. */
fun AppComponents.channels(): ChannelStore = profileRepository.providers.selection

/** The user's watch history and favourites. */
fun AppComponents.library(): PlaybackRepository = playbackRepository

fun AppComponents.accessService(): AccessService = AccessService(playbackRepository)

/** The player's preferences: for now its playback group alone. */
class PlayerPreferences {
    val playback = PlaybackPreferences()
}

class PlaybackPreferences {
    // Strict mode reports failures of no known kind as unknown rather than other.
    val strictMode = MutableStateFlow(false)
}

class PlayerCatalog(val shows: ShowIndex)

/** The series of the selected provider's catalogue. */
class ShowIndex(private val providers: ProviderRepository) {
    suspend fun findShow(provider: ProviderConfig, seriesId: String): Show? {
        // Answers only from the selected provider's current state; another provider, or no series
        // catalogue, gives null without a query.
        val state = providers.selection.state.value
        if (state.provider != provider) return null
        val series = state.series ?: return null
        // Looks up the single id and keeps the first match's id and name; no match gives null.
        return providers.dao.vodItemsByIds(series, listOf(seriesId)).firstOrNull()?.let { Show(it.itemId, it.name) }
    }
}

/** The provider a lineup comes from, as the fault reports name it. */
val ChannelStoreState.source: ProviderConfig? get() = provider

/** The lineup's catalogue id ("live:" and the provider's fingerprint); empty before one is loaded. */
val ChannelStoreState.id: String get() = catalog?.id.orEmpty()

/**
 * The when has no else, so a new provider kind fails to compile until it gets a label.
 */
fun ProviderConfig.label(): String = when (this) {
    is M3uProvider -> "m3u"
    is XtreamProvider -> "xtream"
    is StalkerProvider -> "stalker"
}

// The engine as PlayerViewModel calls it: times in seconds.

fun PlaybackController.position(): Double = getPositionSeconds()

fun PlaybackController.duration(): Double? = getDurationSeconds()

fun PlaybackController.seekTo(seconds: Double) = seek(seconds)

val PlaybackController.exoPlayer: ExoPlayer? get() = player

/**
 * Each new failure of the stream, with its code and HTTP status: the failure held when the
 * collection starts is an earlier stream's (a new view model opens its own), and is not one.
 */
val PlaybackController.errors: Flow<PlaybackError>
    get() = stateView.map { (it as LoadState).error }.distinctUntilChanged().drop(1).filterNotNull()
        .map { PlaybackError(ErrorSource.PLAYER, it.detail, it.code, it.httpStatus) }

/** Releases the player; the media session has nothing to mirror until the next play. */
fun PlaybackController.release() {
    val repository = app.graph.playbackRepository
    // Cleared only while it is still this controller's player, so releasing an older controller
    // leaves a newer one's player mirrored.
    if (repository.playerState.state.value === player) repository.playerState.state.value = null
    repository.nowPlaying.state.value = null
    stopAndRelease()
}

/**
 * Opens a resolved stream. The player becomes the one the media session mirrors, with the item's
 * title and what plays on it, and the playback service is started for it.
 */
fun PlaybackController.play(item: PlayItem) {
    // With no settings, the request carries no user agent.
    PlaybackController.open(this, Request(item.url, item.title, item.live, item.startPosition, settings?.userAgent))
    val repository = app.graph.playbackRepository
    // The subtitle is the channel's group, else the film's overview; the image is the poster, else
    // the item's image.
    repository.nowPlaying.state.value = NowPlaying(item.title, item.guide?.group ?: item.movie?.overview, item.movie?.posterPath ?: item.imageUrl)
    repository.playerState.state.value = player
    app.startService(Intent(app, PlaybackService::class.java))
}

/**
 * What ContentLoader has the engine play: the resolved URL, the title and image, where to start
 * (seconds), whether it is live, its history key, its channel and its film's details.
 */
class PlayItem(
    val url: String,
    val title: String?,
    val imageUrl: String?,
    val startPosition: Double,
    val live: Boolean,
    val key: String?,
    val guide: Channel?,
    val movie: MovieInfo?,
)
