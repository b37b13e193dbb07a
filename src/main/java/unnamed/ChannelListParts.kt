/*
 * Holds the data types and small Compose helpers behind the provider panel and channel list: saved
 * playlists, refresh progress by stage, profile lists, and a parser that turns an Xtream get.php
 * playlist URL into an account. Rows take ComposableLambda slots for their title and actions and
 * call them with the current composer inside their own layout. The objects reach Kotlin functions
 * and shared values through @JvmStatic and @JvmField members, so Java callers use them as plain
 * statics. Drawing always goes through composer.content, with texts and buttons from Widgets and
 * colours from Palette.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import java.net.URI

// The merged list bodies' (ChannelListContent, RecentSearchesContent) types and helpers: the provider
// panel's entries and refresh status, the profile list's state, and the layout calls of their
// compiled code on the real Compose.

/** The saved playlists as the provider panel lists them, and the one in use. */
class ProviderListState(@JvmField val entries: List<ProviderEntry>, @JvmField val selectedId: String?)

/**
 * One saved playlist: its provider, how its list was last read ("api" or "m3u" for an Xtream
 * address given as an M3U URL, null when that is not known), its channel count, when it loaded,
 * and its last failure.
 */
class ProviderEntry(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val source: ProviderConfig?,
    @JvmField val loadSource: String?,
    @JvmField val channelCount: Number?,
    @JvmField val loadedAt: Long?,
    @JvmField val errorMessage: String?,
    @JvmField val failedAt: Long?,
)

/** A refresh of the selected provider: running, done or failed, and when it finished. */
class RefreshStatus(@JvmField val state: RefreshState, @JvmField val finishedAt: Long, @JvmField val channelCount: Int, @JvmField val lastSuccessAt: Long?)

enum class RefreshState { RUNNING, DONE, FAILED }

/** The parts of a provider's list that a refresh reads, in the order it reads them. */
enum class RefreshStage(@JvmField val one: String, @JvmField val other: String) {
    /**
     * {n} marks where the count goes in each form; stageLabel hands both forms and the count to
     * StringResources.plural.
     */
    CHANNELS("{n} channel", "{n} channels"),
    FILMS("{n} film", "{n} films"),
    SERIES("{n} series", "{n} series"),
    GUIDE("{n} programme", "{n} programmes"),
}

/**
 * The copy of entries fixes the stage order as CHANNELS, FILMS, SERIES, GUIDE, which is the order
 * of StageProgress's first to fourth fields.
 */
object RefreshStages {
    @JvmField
    val stages: List<RefreshStage> = RefreshStage.entries.toList()
}

enum class StageStatus { IDLE, RUNNING, DONE, FAILED }

/** What a stage has read so far. */
class StageState(@JvmField val count: Int, @JvmField val status: StageStatus) {
    companion object {
        /**
         * One shared instance with count 0 that every idle stage points to, including all four
         * slots of StageProgress.NONE.
         */
        @JvmField
        val IDLE = StageState(0, StageStatus.IDLE)
    }
}

/** The four stages' progress (RefreshStage's order). */
class StageProgress(@JvmField val firstStage: StageState, @JvmField val secondStage: StageState, @JvmField val thirdStage: StageState, @JvmField val fourthStage: StageState) {
    companion object {
        @JvmField
        val NONE = StageProgress(StageState.IDLE, StageState.IDLE, StageState.IDLE, StageState.IDLE)
    }
}

/** A row's own action on its entry. */
interface EntryHandler : Analytics

/** A row's click (kind 20, the select handler) or its own action (kind 21), handed the row's entry. */
class EntryLambda(@JvmField val target: Analytics, @JvmField val entry: ProviderEntry, @JvmField val kind: Byte) : Callback {
    /**
     * kind is never read here: both kinds hand the same entry to target, and the call always
     * answers Unit.
     */
    override fun invoke(): Any? {
        target.invoke(entry)
        return Unit
    }
}

/** The profiles of this device and the id of the one in use (ChannelListContent kind 1). */
class ProfileListState(@JvmField val profiles: List<ProfileItem>, @JvmField val selectedId: String?)

/** The locals of the composition as a node takes them (Composer.currentLocalMap, currentLocals). */
interface LocalMap

interface WebviewGestureDelegate

/** Width and height of a frame, in dp. */
class FrameSize(@JvmField val width: Float, @JvmField val height: Float)

/** A playlist URL that names an Xtream account (get.php with username and password). */
object XtreamUrls {
    @JvmStatic
    fun parse(url: String): XtreamProvider? {
        // A string that java.net.URI cannot parse throws, and runCatching turns that into null.
        val uri = runCatching { URI(url) }.getOrNull() ?: return null
        // Relative or hostless URLs, and any path not ending in /get.php, are rejected.
        if (uri.path?.endsWith("/get.php") != true || uri.host == null) return null
        // Each pair splits at its first '=', so a value keeps any later '='. A key without '='
        // gets an empty value, and a repeated key keeps its last value. Values stay
        // percent-encoded because rawQuery is used and nothing decodes them.
        val query = (uri.rawQuery ?: return null).split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        // A missing or empty username or password both end the parse with null.
        val username = query["username"]?.takeIf { it.isNotEmpty() } ?: return null
        val password = query["password"]?.takeIf { it.isNotEmpty() } ?: return null
        // URI.port is -1 when the URL names no port, and then the base carries none.
        val port = if (uri.port >= 0) ":" + uri.port else ""
        // Only the trailing /get.php is cut, so a URL at the root path gives a base of scheme and
        // host (with any port) alone.
        return XtreamProvider(uri.scheme + "://" + uri.host + port + uri.path.removeSuffix("/get.php"), username, password)
    }
}

/** A past time said relative to now ("just now", "2 h ago"), as ParentalLockUi.formatTimeAgo says it. */
object RelativeTime {
    /**
     * The time goes to ParentalLockUi.formatTimeAgo unchanged, including a null time.
     */
    @JvmStatic
    fun format(time: Long?, now: Long): String = ParentalLockUi.formatTimeAgo(time, now)
}

object CollectionHelpers {
    @JvmStatic
    fun arrayListOf(items: Array<String>): ArrayList<String> = arrayListOf(*items)

    /** A refresh stage's count: "12 channels", "1 film". */
    @JvmStatic
    fun stageLabel(stage: RefreshStage, count: Int): String = StringResources.plural(count, stage.one, stage.other, null)
}

object ListJoins {
    // prefix, postfix and transform are left at their defaults (defaults 62).
    @JvmStatic
    fun joinToString(items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: Any?, defaults: Int): String =
        items.joinToString(separator)
}

object TextJoins {
    @JvmStatic
    fun concat(first: String, second: String, third: String): String = first + second + third
}

object MapBuilders {
    @JvmStatic
    fun mapOf(pairs: Array<Pair2>): Map<Any?, Any?> = pairs.associate { it.first to it.second }
}

/** The companion that the compiled layout code touches before it opens a node (ComposeUiNode's, internal to Kotlin). */
object ComposeUiNodes {
    @JvmField
    val companion: Any = NodeDefaults
}

/** The trailer overlay's height bound: the BoxWithConstraints' maximum height in pixels, Constraints.Infinity when unbounded. */
object ConstraintsUtil {
    /**
     * True for any value except Constraints.Infinity widened to Long; maxHeight then reads the
     * value itself as the height in pixels.
     */
    @JvmStatic
    fun hasBoundedHeight(constraints: Long): Boolean = constraints != Constraints.Infinity.toLong()

    @JvmStatic
    fun maxHeight(constraints: Long): Int = constraints.toInt()
}

object GroupComposables {
    @JvmStatic
    fun testTag(modifier: Modifier, tag: String): UiModifier = UiModifier.of(modifier.toCompose().testTag(tag))
}

/** The overlay's text colours. */
object DefaultsHolder {
    /**
     * The three colours are read from Palette once, when the object is first used.
     */
    @JvmField
    val titleColor: Long = Palette.subtitleColor

    @JvmField
    val bodyColor: Long = Palette.bodyColor

    @JvmField
    val mutedColor: Long = Palette.hintColor
}

/** The app's colours as the overlay asks for them. */
object Themes {
    class Colors(@JvmField val overlay: Long)

    /**
     * Built once; colors ignores its composer and always returns this same instance.
     */
    private val colors = Colors(Palette.withAlpha(70, Palette.background))

    @JvmStatic
    fun colors(composer: Composer): Colors = colors
}

object TitledCard {
    @JvmStatic
    fun text(text: String, style: TextStyle2, color: Long, modifier: Modifier?, maxLines: Int, overflow: Int, align: TextAlignment?, composer: Composer, changed: Int, defaults: Int) {
        // Draws through Widgets.text inside the composer's content; changed and defaults are not
        // passed on.
        composer.content { Widgets.text(text, style, color, modifier, maxLines, overflow, align) }
    }
}

object IconButtons {
    /** An icon button (its icon in the app's text colour); the icon names itself to a reader. */
    @JvmStatic
    fun iconButton(changed: Int, icon: Any, onClick: Callback, composer: Composer, description: String?, modifier: Modifier?, colors: Any?, disabled: Boolean) {
        composer.content {
            // disabled is inverted into Compose's enabled flag.
            IconButton({ onClick.invoke() }, modifier.toCompose(), enabled = !disabled) {
                // The icon must be an ImageVector, or the cast throws. Without a description, the
                // localized "Close" is read out. The icon is drawn at 24dp in Palette.TEXT.
                Icon(icon as ImageVector, description ?: StringResources.text("Close", null), Modifier.size(24.dp), Color(Palette.TEXT.toULong()))
            }
        }
    }
}

/** A list row: the title slot, then the actions slot in a row; a selected row is outlined in the accent colour. */
object Button {
    @JvmStatic
    fun row(modifier: Modifier, selected: Boolean, disabled: Boolean, onClick: Callback?, color: Long, shape: Any?, actions: ComposableLambda, title: ComposableLambda, composer: Composer, changed: Int, defaults: Int) {
        composer.content {
            // The outline is the accent colour only for the selected row and the outline colour
            // otherwise.
            val outline = if (selected) Palette.accentColor else Palette.outlineColor
            Row(
                modifier.toCompose().fillMaxWidth().padding(vertical = 4.dp).border(BorderStroke(1.dp, Color(outline.toULong())), RoundedCornerShape(12.dp)).padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val row = this
                // weight(1f) gives the title whatever width the actions leave. BoxLayoutScope lets
                // the title's content use both the box's and the row's scope calls.
                Box(Modifier.weight(1f)) { title.invoke(BoxLayoutScope(this, row), currentComposer, 0) }
                actions.invoke(RowContentScope, currentComposer, 0)
            }
        }
    }

    /**
     * Delegation sends BoxScope calls to the title's box and RowScope calls to the enclosing row.
     */
    class BoxLayoutScope(box: BoxScope, row: RowScope) : LayoutScope, BoxScope by box, RowScope by row
}

/** The provider panel's row: the playlist's name, its summary (in the error colour when it failed) and its actions. */
object ProviderRows {
    @JvmStatic
    fun providerRow(entry: ProviderEntry, selected: Boolean, summary: String, failed: Boolean, onClick: Callback, rowAction: Callback, handler: Callback, composer: Composer) {
        composer.content {
            // The selected row gets the accent outline, the same choice as Button.row.
            val outline = if (selected) Palette.accentColor else Palette.outlineColor
            Column(
                Modifier.fillMaxWidth().padding(vertical = 4.dp).border(BorderStroke(1.dp, Color(outline.toULong())), RoundedCornerShape(12.dp))
                    .clickable { onClick.invoke() }.padding(12.dp).testTag("provider-row"),
            ) {
                Widgets.text(entry.name, TypeStyles.sans15W600Lh12, Palette.subtitleColor, null, 1, 2)
                Widgets.text(summary, TypeStyles.sans13W0Lh14, if (failed) Palette.errorColor else Palette.bodyColor, Modifier.padding(top = 4.dp))
                Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Refresh appears only on the selected row; every row has Remove.
                    if (selected) Widgets.outlinedButton(StringResources.text("Refresh", null), { rowAction.invoke() })
                    Widgets.outlinedButton(StringResources.text("Remove", null), { handler.invoke() })
                }
            }
        }
    }
}
