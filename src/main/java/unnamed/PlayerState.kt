/*
 * UiState collects what the player screen shows and, when built, hands a derived copy up to
 * PlayerUiState. The channel falls back to Channels.of(item), the tuning number becomes digits
 * text (empty when there is none), and the seekable window becomes a SeekRange. The guide's
 * programme becomes an Epg, and a playback error becomes a translated "Playback failed" line with
 * ErrorMapper's detail in brackets. These derived fields are fixed in the constructor, so copy()
 * recomputes them from its new arguments. The remaining declarations are small holders and enums
 * the screen uses, a shared detach time, and the lazy path by which the dashboard reaches the
 * player flow.
 */
package unnamed

import androidx.media3.common.Player
import kotlinx.coroutines.flow.StateFlow

/** What the player screen shows, as PlayerViewModel publishes it. Times are in seconds. */
data class UiState(
    @JvmField val item: MediaItem,
    val focus: Any?,
    val searchQuery: String,
    val message: StatusMessage?,
    val controlsVisible: Boolean,
    val menuVisible: Boolean,
    val overlay: Any?,
    val displayStyle: DisplayStyle,
    val playbackError: PlaybackError?,
    val position: Double,
    val duration: Double?,
    val seekableWindow: Seconds?,
    val isLive: Boolean,
    val nowPlaying: GuideEntry?,
    val lockedItem: MediaItem?,
    val parentalSettings: ParentalSettings,
    val phase: PlaybackPhase,
    val panel: PanelType?,
    val tuningNumber: Int?,
    val resumePrompt: Any?,
    val channelNumber: Int?,
    val previousChannelName: String?,
    val mode: Int,
    val scaleType: ScaleType,
    // The lineup's channel that plays now, when the screen knows it.
    val currentChannel: Channel? = null,
    // The error banner, with the connection-limit detail when the provider's limit is full.
    val errorBanner: ErrorBanner? = null,
    // The queue (a film's neighbours in its category, for previous and next), whether the item is
    // in My List (null: not known), and the streams that multi-view shows (none while it is off).
    @JvmField val items: List<MediaItem> = emptyList(),
    @JvmField val favourite: Boolean? = null,
    @JvmField val multiView: List<StreamItem> = emptyList(),
    // The player screen's answer to a PIN (wrong or not) and its open drawer.
    @JvmField val gateResult: GateResultState? = null,
    @JvmField val drawer: Drawer? = null,
    // The provider's connection-limit warning, as the screen's notice shows it.
    val limitMessage: String? = null,
) : PlayerUiState(
    currentChannel ?: Channels.of(item),
    message?.text,
    isLive,
    tuningNumber?.toString() ?: "",
    // A failed stream keeps its controls (the title bar with Back) up.
    controlsVisible || playbackError != null,
    seekableWindow?.let { SeekRange(it.value) },
    position,
    duration,
    null,
    favourite,
    nowPlaying?.let { Epg(it.program) },
    SourceInfo(playbackError?.let { StringResources.translate("Playback failed", null) + (ErrorMapper.describe(it).detail?.let { detail -> " ($detail)" } ?: "") }, limitMessage),
    lockedItem?.let { Channels.of(it) },
    gateResult,
    drawer,
    channelNumber,
    ScaleMode.entries[scaleType.ordinal],
) {
    // The channel search shows its channel results once the query is long enough to search.
    @JvmField
    val channelsVisible: Boolean = searchQuery.length >= 2

    // The item that the player host plays.
    @JvmField
    val player: MediaItem = item

    // The channel list's header: the playing channel's group, or the list's default name.
    @JvmField
    val channel: ChannelEntry = ChannelEntry(currentChannel?.id.orEmpty(), currentChannel?.name.orEmpty(), null, null, currentChannel?.group)

    // The item plays: it neither waits for the PIN nor failed (SuspendWorker label 16 then keeps it for "Previous channel").
    @JvmField
    val loaded: Boolean = lockedItem == null && playbackError == null

    // The picture's fit as the quick settings name it, and as the picture sheet's layouts mark it.
    @JvmField
    val quality: ScaleType = scaleType

    // Picked by ScaleType's ordinal, as the parent's scale is picked from ScaleMode. DEFAULT, FILL
    // and ZOOM take the first, second and third entries, so both enums must keep ScaleType's order
    // and at least its count. A shorter enum throws an index error here for the last scale types.
    @JvmField
    val layoutOption: LayoutOption = LayoutOption.entries[scaleType.ordinal]
}

/**
 * Only carried in UiState; nothing here passes it on to PlayerUiState.
 */
enum class DisplayStyle { STANDARD, COMPACT }

/**
 * The order of these constants matters: ScaleMode and LayoutOption are chosen by their ordinal.
 * Label is the name shown for each fit.
 */
enum class ScaleType(@JvmField val label: String) { DEFAULT("Fit"), FILL("Fill"), ZOOM("Zoom") }

/** Which chrome the screen shows: the channel banner or the full controls. */
enum class PlaybackPhase { BANNER, CONTROLS }

/**
 * UiState's panel is null when no panel is open.
 */
enum class PanelType { LIST, GUIDE, TRACKS }

/** Why an item waits for the PIN. */
enum class LockReason { CHANNEL, SHOW }

/** A reconnect in progress: its attempt and when it started. */
class RecoveryState(val attempt: Int, val startedAt: Long)

/** The audio and subtitle tracks picked on the screen. */
class TrackSelection(val audio: String?, val text: String?)

/**
 * Its text becomes PlayerUiState's title, so a null message leaves the title null.
 */
class StatusMessage(val text: String)

/** A length of time in seconds (a seekable window). */
data class Seconds(val value: Double)

/** The lineup indexes of the channel that plays and of the one before it; -1 when unknown. */
data class ChannelHistory(val current: Int, val previous: Int)

/** The lineup index to tune to (-1 while unknown) and the tune it belongs to. */
data class TuneTarget(val index: Int, val sequence: Int)

/** A channel's guide entry: the programme on air and the one after it. */
class GuideEntry(val program: Programme?, val next: Programme?)

/** A series of the catalogue. */
class Show(val id: String, val name: String?)

/** The player's hand-off to another host (picture in picture, the mini player). */
object PlayerSession {
    /**
     * Volatile, so a read on another thread sees the latest detach time. It stays 0 until the
     * first detach.
     */
    @Volatile
    var detachedAt = 0L

    /**
     * Only records the moment of detaching; the hand-off itself happens elsewhere.
     */
    fun detach() {
        // Wall-clock milliseconds, so comparisons against it must use the same clock.
        detachedAt = System.currentTimeMillis()
    }
}

/**
 * Maps the catalogue's singular "movie" to the plural "movies"; the other two names pass through
 * unchanged.
 */
object MediaTypes {
    /** The player's type of an item: "live", "movies" or "series"; null when it has none. */
    fun typeOf(item: MediaItem): String? = when (item.type) {
        "live" -> "live"
        "movie" -> "movies"
        "series" -> "series"
        else -> null
    }
}

// The UI text lookup under the names the player's files call it.
typealias Localizer = StringResources

/** The player as the browse dashboard follows it: flow holds the player that plays now, null while none does. */
class PlayerState(@JvmField val flow: StateFlow<Player?>)

/** The graph's player parts under the path the browse dashboard reads (container.player.playerState). */
class PlayerParts(graph: AppComponents) {
    /**
     * Points at itself so that container.player.playerState resolves with this same object.
     */
    @JvmField
    val player = this
    /**
     * Built on first read, so graph.playbackRepository is only touched then. Kotlin's default lazy
     * is synchronized, so every reader gets one shared PlayerState.
     */
    @JvmField
    val playerState: Lazy<PlayerState> = lazy { PlayerState(graph.playbackRepository.playerState.state) }
}
