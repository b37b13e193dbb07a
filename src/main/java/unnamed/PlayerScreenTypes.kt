package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontFamily
import java.text.DateFormat
import java.util.Date
import java.util.Locale

// The player screen's (PlayerUi) state and the small types it reads: what it plays, how it is laid
// out, its chips, notices and time labels.

/** The app's player for the screen: its model (engine, media session, settings). */
class PlayerProvider(@JvmField val model: PlayerModel)

/**
 * The engine the screen's view model plays on (controls: the engine and this model), the media
 * session's repository and the player's settings.
 */
class PlayerModel(engine: PlaybackEngine, @JvmField val session: Lazy<PlaybackRepository>, @JvmField val settings: Lazy<AppSettings>) {
    @JvmField
    val controls = ValuePair(engine, this)
}

/** The player's settings: restricted (the parental lock's restricted categories in force). */
class AppSettings(restricted: Boolean) {
    @JvmField
    val restricted: MutableState<Boolean> = mutableStateOf(restricted)

    @JvmField
    val playerPrefs = this
}

/** The window the screen is shown in: the device's kind and whether it is held landscape. */
class WindowInfo(@JvmField val device: DeviceType, @JvmField val landscape: Boolean)

/** The screen's layout choices: the side panel's mode, full screen asked for, and the channel before. */
class ScreenLayoutState {
    @JvmField
    val panelMode: MutableState<PanelMode> = mutableStateOf(PanelMode.PLAIN)

    @JvmField
    val expanded: MutableState<Boolean> = mutableStateOf(false)

    // Holds the previous channel's entry once another channel plays.
    @JvmField
    val previous = Entry(null)

    // The channel playing now, which becomes previous when another one plays.
    @JvmField
    var current: Channel? = null

    fun isFullScreen(): Boolean = expanded.value

    fun toggle() {
        expanded.value = !expanded.value
    }

    fun collapse() {
        expanded.value = false
    }
}

/** A value held for the screen (the previous channel). */
class Entry(@JvmField var value: Any?)

/** The programme guide the screen's side panel and guide sheet show (none where null): the graph's, opening with these actions. */
interface GuideSource {
    val graph: AppComponents
    val actions: GuideActions
}

/** The guide of the catalogue in use for the player screen: a channel opened on it plays on the screen. */
class ScreenGuide(override val graph: AppComponents, onChannel: (Channel) -> Unit) : GuideSource {
    override val actions: GuideActions = object : GuideActions {
        override fun openProgramme(channel: Channel, programme: Programme) {}

        override fun openChannel(channel: Channel) = onChannel(channel)
    }
}

/** The channel list slot of the framed layout (none where null). */
interface ListSlot

/** The guide slot of the framed layout (none where null). */
interface GuideSlot

/** The now-playing programme of a live channel. */
class Epg(@JvmField val current: Programme?)

/** The seekable window of a live stream: it ends end seconds in. */
class SeekRange(@JvmField val end: Double)

/** The answer to the PIN asked for a locked channel or title: wrong when it did not match. */
class GateResultState(@JvmField val wrong: Boolean)

/** What fails or happens to the stream: an error message, or a passing notice. */
class SourceInfo(@JvmField val error: String?, @JvmField val info: String?)

object Channels {
    /** The item as the player screen shows it: its title, stream, artwork and group. */
    @JvmStatic
    fun of(item: MediaItem): Channel =
        Channel(item.id, item.title, item.iconUrl ?: item.channelLogo, item.group, item.epgId, item.url).also {
            it.subtitle = item.episodeTitle
            it.item = item
        }
}

/** What the screen lays over the picture: an error, a passing notice or the parental block. */
open class Notice

class ErrorNotice(@JvmField val message: String) : Notice()

class InfoNotice(@JvmField val message: String) : Notice()

class BlockingNotice(@JvmField val key: String) : Notice()

object Notices {
    @JvmField
    val kinds: Set<String> = setOf("error", "info", "blocking")

    /** A restricted category blocks the channel (once the player is ready); else the stream's error or notice. */
    @JvmStatic
    fun evaluate(source: SourceInfo, key: String, restrictedCategory: Boolean, ready: Boolean, restricted: Boolean): Notice? = when {
        restricted && restrictedCategory && ready -> BlockingNotice(key)
        source.error != null -> ErrorNotice(source.error)
        source.info != null -> InfoNotice(source.info)
        else -> null
    }
}

object Matching {
    /** The category a channel is listed under. */
    @JvmStatic
    fun category(channel: Channel): String? = channel.group

    /** The first of the categories that is this one (case aside), or null. */
    @JvmStatic
    fun match(category: String?, categories: List<String>): String? =
        if (category == null) null else categories.firstOrNull { it.equals(category, ignoreCase = true) }
}

object ChannelKeys {
    @JvmStatic
    fun keyOf(channel: Channel): String = channelKey(channel)
}

/** An audio or subtitle track offered: its key, label and language. */
class TrackOption(@JvmField val key: String, @JvmField val label: String?, @JvmField val language: String?)

enum class ChipTone { PLAIN, ACCENT, WARN, MUTED }

enum class ChipAction { PIP, FAVOURITE }

/** A chip of the controls: its key, label and tone, and the drawer or action it opens. */
class Chip(@JvmField val key: String, @JvmField val label: String, @JvmField val tone: ChipTone, @JvmField val drawer: Drawer?, @JvmField val action: ChipAction?, @JvmField val padding: Int)

enum class Drawer { AUDIO, TEXT, FIT }

enum class LayoutMode { FULL, FRAMED, UPRIGHT }

enum class PanelMode { PLAIN, LIST, GUIDE }

enum class ScreenLayout { FULL, UPRIGHT }

/** The picture's fit in its box. */
enum class ScaleMode { FIT, FILL, ZOOM }

enum class Sheet { INFO, GUIDE }

object SheetSwitchMap {
    @JvmField
    val ordinals = intArrayOf(1, 2)
}

enum class ProgressKind { PROGRAMME, VOD, WINDOW }

/** A click's role for accessibility (ClickRole's values). */
class SemanticsRole(@JvmField val value: Int)

/** The guide's label and the channel's logo in the controls. */
class GuideBadge(@JvmField val label: String?, @JvmField val logo: String?)

/** The controls' actions on the layout; each is null where the layout has none. */
class OverlayActions(
    @JvmField val openGuide: (() -> Any?)?,
    @JvmField val openInfo: (() -> Any?)?,
    @JvmField val toggleUpright: (() -> Any?)?,
    @JvmField val collapse: (() -> Any?)?,
    @JvmField val defaults: Byte,
)

/** A text style of the player (size in sp and weight). */
class TextStyle(size: Float, weight: Int) : TextStyle2(FontFamily.Default, size, weight, 0f, 1.3f, 8)

/** The wall-clock time of a programme's start, end or now. */
class TimeFormatter(private val format: DateFormat) {
    fun format(millis: Long): String = format.format(Date(millis))
}

object TimeLabels {
    @JvmField
    val formatter = TimeFormatter(DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()))

    @JvmStatic
    fun clock(millis: Long): String = formatter.format(millis)

    /** The time left as "1 h 5 min" or "12 min"; null under a minute. */
    @JvmStatic
    fun remaining(millis: Double): String? {
        val minutes = Math.round(millis / 60000.0)
        return when {
            minutes < 1 -> null
            minutes < 60 -> "$minutes min"
            else -> "${minutes / 60} h ${minutes % 60} min"
        }
    }
}

object Durations {
    /** Seconds as h:mm:ss, or m:ss under an hour. */
    @JvmStatic
    fun format(seconds: Double): String {
        val total = Math.max(0L, Math.round(seconds))
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
    }
}

object VideoFacts {
    @JvmField
    val labels = listOf("SD", "HD", "FHD", "4K")

    /** The quality chip's text: the resolution's rank label and the HDR badge. */
    @JvmStatic
    fun factsLabel(quality: VideoQuality?): String? {
        if (quality == null) return null
        val rank = Resolutions.rank(quality.height, quality.width) ?: return null
        return labels[rank - 1] + if (quality.hdr) " HDR" else ""
    }
}

object LayoutDefaults {
    @JvmField
    val noticeAlignment: Alignment = Alignment.BottomCenter

    @JvmField
    val spinnerAlignment: Alignment = Alignment.Center

    @JvmField
    val digitsAlignment: Alignment = Alignment.TopEnd

    @JvmField
    val fullScreenIconAlignment: Alignment = Alignment.BottomEnd
}
