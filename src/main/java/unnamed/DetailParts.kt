/*
 * Bridges the app's call shapes to Compose, foundation and material3. Composable helpers take a
 * Composer plus changed and defaults bitmasks and run their body through composer.content, and
 * modifiers come in as the app's Modifier and leave wrapped in UiModifier. Small action classes
 * pair a callback with captured MutableState and a kind byte; invoking one writes that state (PIN,
 * profile rename or delete, trailer status) or calls back with a new value. StreamInfo routes the
 * track sheet's choices to a PlaybackController's player, while TrackList and SeriesState turn
 * player and detail state into what the sheets list. The remaining objects hand out shared
 * markers, node factories and measure policies under several names.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import java.util.WeakHashMap

// The detail page's, the profile rows' and the player sheets' parts (ChannelActionsContent,
// PlayerSheetLambda, TrackPickerContent) under the names that their compiled code calls, each
// handing on to Compose, foundation and material3. Sizes are in dp and colours packed.

private fun color(packed: Long): Color = Color(packed.toULong())

/** A composable body with its layout scope: (scope, composer, changed). */

/** A layout scope that a body only holds (the hero buttons, the profile actions). */
interface Scope

/**
 * Looked up by reflection when the delegating object first initialises; a missing class or
 * INSTANCE field makes that first use fail.
 */
private fun scopeInstance(name: String): Any =
    Class.forName("androidx.compose.foundation.layout.$name").getField("INSTANCE").get(null)

/** Compose's RowScope (its weight), as the sheets' rows name it. */
object RowContentScope : RowScope by scopeInstance("RowScopeInstance") as RowScope, Scope {
}

/** Compose's ColumnScope, as the detail sheet's column names it. */
object ColumnContentScope : ColumnScope by scopeInstance("ColumnScopeInstance") as ColumnScope, Scope {
}

/** A Box's scope: a child matching the box's size, or aligned in it. */
open class ContentScope(@JvmField val real: BoxScope) : Scope {
    /**
     * with(real) brings the Box's scope extensions into reach; the modifier only takes effect on a
     * direct child of that Box.
     */
    fun matchParentSize(): UiModifier = UiModifier.of(with(real) { Modifier.matchParentSize() })

    fun align(alignment: Alignment): UiModifier = UiModifier.of(with(real) { Modifier.align(alignment) })
}

/** The player sheet's box. */
class BoxContentScope(real: BoxScope) : ContentScope(real)

/** What the detail page's hero shows of a title: its Watch label (empty for the default) and whether it is live. */
class ChannelDetails(@JvmField val watchLabel: String, @JvmField val live: Boolean)

/** The parental PIN being typed: at most [maxDigits] digits. */
class PinEntry(@JvmField val maxDigits: Int)

object Composers {
    /**
     * Both names hold Compose's Composer.Empty, the marker for a slot never written, so callers
     * can compare against either.
     */
    @JvmField
    val empty: Any = Composer.Empty

    @JvmField
    val EMPTY: Any = Composer.Empty
}

object ComposerDefaults {
    /**
     * The same marker under a third name.
     */
    @JvmField
    val EMPTY: Any = Composer.Empty
}

object UnitResult {
    @JvmField
    val INSTANCE: kotlin.Unit = kotlin.Unit
}

object StringUtil {
    /**
     * Kotlin's + writes a null side as "null": concat(null, "x") gives "nullx", and concat("a",
     * null) gives "anull".
     */
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}

object StringUtils {
    /**
     * Behaves as StringUtil.concat, null sides included.
     */
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}

object StringChecks {
    /**
     * True for empty text and for text of whitespace only.
     */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}

/** A text's alignment as Compose's TextAlign value (3 centred). */
class StyledTextConfig(@JvmField val value: Int)

// The detail page's buttons and texts: a filled primary button, an outlined secondary one (in
// the accent colour when selected), a heading and a text.
object UiComponents {
    @JvmStatic
    fun primaryButton(label: String, onClick: Callback, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) {
        composer.content {
            // The button fills with the accent colour and draws its label in the background
            // colour.
            Button(
                onClick = { onClick.invoke() },
                modifier = modifier.toCompose(),
                enabled = defaults and 8 != 0 || enabled,
                colors = ButtonDefaults.buttonColors(containerColor = color(Palette.accentColor), contentColor = color(Palette.background)),
            ) { Text(label) }
        }
    }

    // Bit 8 of defaults leaves selected unset, bit 16 enabled (then true).
    @JvmStatic
    fun secondaryButton(label: String, onClick: Callback, modifier: Modifier?, selected: Boolean, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) {
        composer.content {
            OutlinedButton(
                onClick = { onClick.invoke() },
                modifier = modifier.toCompose(),
                enabled = defaults and 16 != 0 || enabled,
                border = BorderStroke(1.dp, color(if (selected) Palette.accentColor else Palette.outlineColor)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = color(if (selected) Palette.accentColor else Palette.subtitleColor)),
            ) { Text(label) }
        }
    }

    @JvmStatic
    fun bodyText(text: String, style: TextStyle2, color: Long, modifier: Modifier?, maxLines: Int, overflow: Int, align: StyledTextConfig?, composer: Composer, changed: Int, defaults: Int) {
        // A null align leaves Widgets.text's own alignment; otherwise its raw value is wrapped
        // unchanged, with 3 centring the text.
        composer.content { Widgets.text(text, style, color, modifier, maxLines, overflow, align?.let { TextAlignment(it.value) }) }
    }

    @JvmStatic
    fun titleText(text: String, modifier: Modifier?, color: Long, composer: Composer, changed: Int, defaults: Int) {
        // The style is always ROW_TITLE; only the colour and the modifier vary.
        composer.content { Widgets.text(text, TypeStyles.ROW_TITLE, color, modifier) }
    }
}

object ComposeFunctions {
    @JvmStatic
    fun actionButton(label: String, onClick: Callback, modifier: Modifier?, selected: Boolean, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        UiComponents.secondaryButton(label, onClick, modifier, selected, enabled, composer, changed, defaults)
}

object Divider {
    // A box of the modifier's size and drawing, with no content.
    @JvmStatic
    fun draw(modifier: Modifier, composer: Composer, changed: Int) {
        // Draws only what the modifier itself sets, such as size and background.
        composer.content { Box(modifier.toCompose()) }
    }
}

/** Takes every pointer event of the area it covers, so that nothing under it gets them. */
object PointerBlocker : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // The loop has no exit of its own: it ends when Compose cancels the pointerInput
            // coroutine, as when the node leaves or the key changes.
            while (true) {
                awaitPointerEvent().changes.forEach { it.consume() }
            }
        }
    }
}

object PointerInputs {
    @JvmStatic
    fun pointerInput(modifier: Modifier, key: Any?, handler: PointerInputEventHandler): UiModifier = UiModifier.of(modifier.toCompose().pointerInput(key, handler))
}

// The shared components' scroll state and modifier (m32) under the detail page's names.
object ScrollModifiers {
    @JvmStatic
    fun rememberScrollState(composer: Composer): ScrollState = m32.M(composer)

    @JvmStatic
    fun verticalScroll(modifier: Modifier, state: ScrollState, enabled: Boolean): UiModifier = UiModifier.of(m32.O(modifier, state, enabled))
}

object InsetsViews {
    // The insets kept per view, as Compose keeps them (dm5's map).
    @JvmField
    val viewMap = dm5.w
}

object CacheHolder {
    /**
     * Entries go away once their key is no longer strongly held elsewhere, so nothing here keeps a
     * key alive.
     */
    @JvmField
    val CACHE = WeakHashMap<Any, Any>()
}

object BackgroundModifiers {
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): UiModifier = UiModifier.of(modifier.toCompose().background(color(color), shape))
}

object LayoutUtils {
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): UiModifier = BackgroundModifiers.background(modifier, color, shape)
}

object Modifiers {
    @JvmStatic
    fun focusGroup(modifier: Modifier): UiModifier = UiModifier.of(modifier.toCompose().focusGroup())

    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): UiModifier = UiModifier.of(modifier.toCompose().border(width.dp, color(color), shape))

    @JvmStatic
    fun pinKeypad(onKey: Analytics, eraseLabel: ComposableLambda, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        PinKeypad.keypad(onKey, eraseLabel, enabled, composer)
}

/** Where a spaced arrangement puts its items (kind 4 at the start). */
class AlignmentSelector(kind: Byte) : e71(kind)

/**
 * Every Alignment.Horizontal call goes straight to the wrapped alignment.
 */
class HorizontalAlignment(real: Alignment.Horizontal) : Alignment.Horizontal by real

/** A row's measure policy. */
class TouchConfig(real: MeasurePolicy) : MeasurePolicy by real

object ClickableConfig {
    @JvmStatic
    fun create(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): TouchConfig =
        TouchConfig(RowLayouts.rowPolicy(arrangement, alignment, composer, changed))
}

/** A layout node, as Compose's ComposeUiNode. */
class UiNode private constructor() {
    companion object {
        /**
         * Exposes the shared NodeFactories instance as the companion field that callers read.
         */
        @JvmField
        val companion: NodeFactories = NodeFactories.INSTANCE
    }
}

object NodeKeyUpdater {
    @JvmStatic
    fun setKeyHash(hash: Int, composer: Composer, setter: Any, same: Composer) {
        // The cast checks only that setter is a Function2; its argument and result types are not
        // checked.
        @Suppress("UNCHECKED_CAST")
        Formats.setKeyHash(hash, composer, setter as Function2<Any?, Any?, Any?>, same)
    }
}

/** Kind 0: the preview's status, and whether it plays, into two states. */
class StatePairAction(@JvmField val status: androidx.compose.runtime.MutableState<Any?>, @JvmField val playing: androidx.compose.runtime.MutableState<Any?>, @JvmField val kind: Byte) : Analytics {
    override fun invoke(value: Any?): Any? {
        // playing is true only for TrailerStatus.PLAYING, so any other status, a failure included,
        // turns it off.
        status.value = value
        playing.value = value == TrailerStatus.PLAYING
        return kotlin.Unit
    }
}

/** Kind 1: switches to the profile. */
class ProfileAction(@JvmField val onSwitch: Analytics, @JvmField val profile: ProfileItem, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        // Passes the profile item itself, and the call's result is replaced by Unit.
        onSwitch.invoke(profile)
        return kotlin.Unit
    }
}

/** Kind 6: opens the rename of the profile: the profile being renamed, its draft name, and the profile's open menu closed. */
class StatefulAction(
    @JvmField val profile: ProfileItem,
    @JvmField val editing: androidx.compose.runtime.MutableState<Any?>,
    @JvmField val draft: androidx.compose.runtime.MutableState<Any?>,
    @JvmField val open: androidx.compose.runtime.MutableState<Any?>,
    @JvmField val kind: Byte,
) : Callback {
    override fun invoke(): Any? {
        // The draft starts as the current name, so saving it untouched keeps the name.
        editing.value = profile
        draft.value = profile.name
        open.value = null
        return kotlin.Unit
    }
}

/** Kind 22: asks to confirm the profile's deletion (ProfileDeleteAction deletes it once confirmed). */
class ItemStateAction(@JvmField val profile: ProfileItem, @JvmField val pending: androidx.compose.runtime.MutableState<Any?>, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        // Only records the pending profile; nothing is deleted here.
        pending.value = profile
        return kotlin.Unit
    }
}

/** Kind 1: a key of the PIN keypad: a digit is added up to the entry's length, ⌫ takes the last one off. */
class PinInputHandler(@JvmField val entry: PinEntry?, @JvmField val pin: androidx.compose.runtime.MutableState<Any?>, @JvmField val kind: Byte) : Analytics {
    override fun invoke(value: Any?): Any? {
        // pin must hold a String, or the cast throws. Erase on an empty PIN leaves it empty. A key
        // is added only while the PIN is shorter than maxDigits, which is 8 with no entry: with
        // maxDigits 4, "123" plus "4" gives "1234", and a further "5" is dropped.
        val current = pin.value as String
        val key = value.toString()
        if (key == "⌫") {
            pin.value = current.dropLast(1)
        } else if (current.length < (entry?.maxDigits ?: 8)) {
            pin.value = current + key
        }
        return kotlin.Unit
    }
}

/** Kind 2: the keypad's erase key, shown once a digit is entered. */
class StateContent(@JvmField val pin: androidx.compose.runtime.MutableState<Any?>, @JvmField val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as Composer).content { Text(if ((pin.value as String).isEmpty()) "" else "⌫") }
        return kotlin.Unit
    }
}

/** Kind 2: hands the entered PIN to the unlock. */
class UnlockClick(@JvmField val onUnlock: Analytics, @JvmField val pin: androidx.compose.runtime.MutableState<Any?>, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        // Hands over the raw state value; no length check happens here.
        onUnlock.invoke(pin.value)
        return kotlin.Unit
    }
}

object PinKeypad {
    // The keypad: 1 to 9, the erase key (its label the given content), 0; each key hands its
    // digit (or ⌫) to onKey while enabled.
    @JvmStatic
    fun keypad(onKey: Analytics, eraseLabel: ComposableLambda, enabled: Boolean, composer: Composer) {
        composer.content {
            androidx.compose.foundation.layout.Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The bottom row's empty string keeps a blank 56dp box, so 0 sits under 8 and the
                // grid stays three keys wide.
                for (row in listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("⌫", "0", ""))) {
                    androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (key in row) {
                            if (key.isEmpty()) {
                                Box(Modifier.size(56.dp))
                            } else {
                                // enabled set to false disables every key, erase included.
                                OutlinedButton(onClick = { onKey.invoke(key) }, enabled = enabled, modifier = Modifier.size(56.dp)) {
                                    // The erase key's label comes from eraseLabel, which may be
                                    // empty, yet a tap still sends ⌫ while the keypad is enabled.
                                    if (key == "⌫") eraseLabel.invoke(currentComposer, 0) else Text(key)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

// A ThumbConfig (space, mirrored, alignment kind 4 at the start) as Compose's spaced arrangement.
internal fun ThumbConfig.arrangement(): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(size.dp)

/** A column's measure policy (the restore section's name for it is ColumnMeasurePolicy). */
class ChannelState(real: MeasurePolicy) : ColumnMeasurePolicy(real)

object ChannelStateFactory {
    @JvmStatic
    fun create(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): ChannelState =
        ChannelState(ColumnLayouts.columnPolicy(arrangement, alignment, composer, changed))

    @JvmStatic
    fun create(arrangement: ThumbConfig, alignment: Alignment.Horizontal, composer: Composer, changed: Int): ChannelState = create(arrangement.arrangement(), alignment, composer, changed)

    /** The language section's name for the same. */
    @JvmStatic
    fun columnPolicy(arrangement: ThumbConfig, alignment: Alignment.Horizontal, composer: Composer, changed: Int): ColumnLayoutPolicy =
        ColumnLayoutPolicy(create(arrangement, alignment, composer, changed))

    /** The recent searches' section's name for the same. */
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): ColumnMeasurePolicy =
        create(arrangement, alignment, composer, changed)

    /** The trailer overlay's column policy. */
    @JvmStatic
    fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        ColumnLayouts.columnPolicy(arrangement, alignment, composer, changed)
}

/** A row's measure policy. */
class RowState(real: MeasurePolicy) : MeasurePolicy by real

object RowFactory {
    @JvmStatic
    fun create(arrangement: ThumbConfig, alignment: Alignment.Vertical, composer: Composer, changed: Int): RowState =
        RowState(RowLayouts.rowPolicy(arrangement.arrangement(), alignment, composer, changed))

    // A button's row: its arrangement as Compose's.
    @JvmStatic
    fun create(arrangement: Any, alignment: Alignment.Vertical, composer: Composer, changed: Int): RowState =
        RowState(RowLayouts.rowPolicy(arrangement as Arrangement.Horizontal, alignment, composer, changed))
}

object ChannelDefaults {
    // The episodes header's spacing.
    @JvmField
    val DEFAULT: Arrangement.Vertical = Arrangement.spacedBy(8.dp)
}

/** Compose UI's layout node constructor, as the sheets create their nodes. */
object NodeKey {
    /**
     * All five names hold the one default factory, so whichever a caller reads builds the same
     * kind of node.
     */
    @JvmField
    val NODE_FACTORY: NodeFactory = NodeFactories.defaultFactory

    @JvmField
    val CONSTRUCTOR: NodeFactory = NodeFactories.defaultFactory

    @JvmField
    val nodeFactory: NodeFactory = NodeFactories.defaultFactory

    @JvmField
    val constructorKey: NodeFactory = NodeFactories.defaultFactory

    @JvmField
    val factory: NodeFactory = NodeFactories.defaultFactory
}

object SheetShapes {
    // The track sheet's shape: rounded at the top.
    @JvmStatic
    fun sheetShape(): Shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
}

object TrackFormatter {
    // A track's language and title, "Track" when it has neither.
    @JvmStatic
    fun format(language: String?, title: String?): String =
        listOfNotNull(language?.takeIf { it.isNotBlank() }, title?.takeIf { it.isNotBlank() }).joinToString(" · ").ifEmpty { StringResources.translate("Track", null) }
}

/** One audio or subtitle track of the stream: the key PlaybackController selects it by. */
class AudioTrack(@JvmField val id: String, @JvmField val language: String?, @JvmField val title: String?)

/**
 * The same shape as AudioTrack, for text tracks; only id reaches the player.
 */
class SubtitleTrack(@JvmField val id: String, @JvmField val language: String?, @JvmField val title: String?)

/** The stream's tracks and those selected. */
open class TrackSet(
    @JvmField val audioTracks: List<AudioTrack>,
    @JvmField val selectedAudioId: String?,
    @JvmField val subtitleTracks: List<SubtitleTrack>,
    @JvmField val selectedSubtitleId: String?,
)

/** A sheet's tracks: its panel's entries (audio or subtitle tracks). */
class TrackList(@JvmField val entries: List<*>, audio: List<AudioTrack>, selectedAudio: String?, subtitles: List<SubtitleTrack>, selectedSubtitle: String?) :
    TrackSet(audio, selectedAudio, subtitles, selectedSubtitle) {
    companion object {
        // The tracks that the player's state lists (PlayerEventListener's track options).
        @JvmStatic
        fun of(type: StreamType, state: LoadState): TrackList {
            // Each option is cast to AudioTrackOption or TextTrackOption, so any other element
            // throws ClassCastException.
            val audio = state.audioTracks.map { it as AudioTrackOption }.map { AudioTrack(it.key, it.language, it.label) }
            val text = state.textTracks.map { it as TextTrackOption }.map { SubtitleTrack(it.key, it.language, it.label) }
            // The panel lists the text tracks for StreamType.TEXT and the audio tracks for any
            // other type; both lists and both selections are kept either way.
            return TrackList(if (type == StreamType.TEXT) text else audio, audio, state.selectedAudio, text, state.selectedText)
        }
    }
}


/** The player as its track sheet drives it: its controller, and the screen's layout and multi-view. */
class StreamInfo(@JvmField val controller: PlaybackController, @JvmField val onLayout: Analytics?, @JvmField val onMultiView: Callback?) {
    fun selectAudio(track: AudioTrack) {
        // Does nothing while the controller has no player; the track is chosen by its key.
        controller.player?.let { PlaybackController.selectTrack(1, track.id, it) }
    }

    fun selectSubtitle(track: SubtitleTrack) {
        controller.player?.let { PlaybackController.selectTrack(3, track.id, it) }
    }

    fun subtitlesOff() {
        controller.player?.let { player ->
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(3, true).build()
        }
    }

    fun layout(option: LayoutOption) {
        // Does nothing when the screen gave no layout callback.
        onLayout?.invoke(option)
    }

    fun multiView() {
        // Does nothing when the screen gave no multi-view callback.
        onMultiView?.invoke()
    }
}

/** Kinds 3 an audio track, 4 a subtitle track, 5 a layout: selects it on the player. */
class TrackSelectAction(@JvmField val player: StreamInfo, @JvmField val target: Any, @JvmField val kind: Byte) : Function0 {
    override fun invoke(): Any? {
        // Any kind other than 3 or 4 is treated as a layout; a target of the wrong type throws
        // ClassCastException.
        when (kind.toInt()) {
            3 -> player.selectAudio(target as AudioTrack)
            4 -> player.selectSubtitle(target as SubtitleTrack)
            else -> player.layout(target as LayoutOption)
        }
        return kotlin.Unit
    }
}

/** Kind 2: turns the subtitles off. */
class SubtitleOffAction(@JvmField val player: StreamInfo, @JvmField val kind: Byte) : Function0 {
    override fun invoke(): Any? {
        player.subtitlesOff()
        return kotlin.Unit
    }
}

// A bound reference to a method of no arguments (receiver::name), as the compiled code builds it.
open class BoundReference(@JvmField val arity: Int, @JvmField val receiver: Any?, @JvmField val owner: Class<*>, @JvmField val name: String, @JvmField val signature: String, @JvmField val flags: Int) {
    fun call(): Any? {
        // Finds a public method by name with no parameters; a missing one throws
        // NoSuchMethodException, and whatever it returns is replaced by Unit.
        owner.getMethod(name).invoke(receiver)
        return kotlin.Unit
    }
}

/** Kinds 11 trailer(), 12 toggleFavourite() of the detail sheet's actions. */
class BoundMethodReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, @JvmField val kind: Byte) :
    BoundReference(arity, receiver, owner, name, signature, flags), ClickHandler {
    /**
     * The bound method runs on the receiver; its own result is dropped.
     */
    override fun invoke(): Any? = call()
}

/** Kind 14: the episodes' retryEpisodes(). */
class SuspendWrapper(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    FunctionRef(arity, receiver, owner, name, signature, flags, kind), Function0

/** Kind 28: the player's multiView(). */
class PlayerFunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    FunctionRef(arity, receiver, owner, name, signature, flags, kind), Function0

/** What loads a series' episodes again after a failure. */
interface EpisodeLoader {
    fun retryEpisodes()
}

/** A series' episodes as its header shows them: the season picked, its episodes and the load's outcome. */
class SeriesState(
    @JvmField val season: Int?,
    @JvmField val episodes: List<Episode>,
    @JvmField val retrying: Boolean,
    @JvmField val failed: Boolean,
    @JvmField val empty: Boolean,
) {
    companion object {
        // The season's episodes of the detail page's state (the first season when none is picked).
        @JvmStatic
        fun of(state: DetailState, season: Int?): SeriesState {
            val episodes = state.seasons.filterIsInstance<Episode>()
            // With no pick, the lowest season shows: seasons 2 and 3 give 2, and no episodes give
            // null with an empty list.
            val shown = season ?: episodes.minOfOrNull { it.season }
            // retrying follows isLoading; failed needs loading done with an error; empty needs
            // loading done, no error and no episodes. So at most one of the three holds.
            val failed = !state.isLoading && state.error != null
            return SeriesState(shown, episodes.filter { it.season == shown }, state.isLoading, failed, !state.isLoading && state.error == null && episodes.isEmpty())
        }
    }
}

/** A provider's error text: its code and its message (null when it has none to show). */
class ParsedError(@JvmField val code: String, @JvmField val message: String?)

class ErrorFormat(@JvmField val prefix: String)

object ErrorParser {
    @JvmField
    val defaults = ErrorFormat("xtream_")

    // The HTTP status of "…_http_<code>".
    @JvmStatic
    fun statusCode(error: String): Int? = error.trim().substringAfterLast("_http_", "").toIntOrNull()

    // A code of the app's provider errors, with a message for what a viewer can act on.
    @JvmStatic
    fun parse(error: String, format: ErrorFormat?): ParsedError? {
        val code = error.trim()
        // Codes without the prefix give null; every prefixed code gives a ParsedError, even when
        // no message fits.
        if (!code.startsWith((format ?: defaults).prefix)) return null
        val status = statusCode(code)
        // Only 401, 403 and 404 get a message; "xtream_http_500" keeps its code with a null
        // message.
        val message = when {
            status == 401 || status == 403 -> StringResources.translate("The provider refused this account. Check its user name and password.", null)
            status == 404 -> StringResources.translate("The provider does not know this show any more.", null)
            else -> null
        }
        return ParsedError(code, message)
    }
}

object ServerErrorCodes {
    // The statuses of a provider's server failing (not this television's request).
    @JvmField
    val ALL: Set<Int> = (500..599).toSet()
}

/** The watch progress of an episode: watched once it was played to its end. */
class EpisodeProgress(@JvmField val position: Double, @JvmField val duration: Double?, @JvmField val watched: Boolean)

/** The flow of a sheet's buttons: content in rows that wrap, spaced as the configs say. */
object FlowLayouts {
    @JvmStatic
    fun flowLayout(modifier: Modifier?, horizontal: ThumbConfig, vertical: ThumbConfig, content: ComposableLambda, composer: Composer) {
        composer.content {
            // content gets the FlowRow's own scope, so its children can use flow row modifiers.
            FlowRow(modifier.toCompose(), horizontalArrangement = horizontal.arrangement(), verticalArrangement = vertical.arrangement()) {
                content.invoke(this, currentComposer, 0)
            }
        }
    }
}

// The detail page's play row: the label and its detail (a film's year or an episode's number),
// and whether it can start over (it was watched part way).
class PlaybackHeader(@JvmField val label: String, @JvmField val detail: String?, @JvmField val canStartOver: Boolean)

/** A title as the detail sheet shows it: its item, its description and trailer. */
class ShowItem(@JvmField val media: MediaItem, @JvmField val description: String?, @JvmField val trailer: String?)

/**
 * The title's shown item, and whether it is on My List.
 */
class ShowState(@JvmField val item: ShowItem, @JvmField val favourite: Boolean)

class MediaMeta(@JvmField val isSeries: Boolean)

/** Credits: the genre and director, then the cast. */
class CreditsInfo(@JvmField val primaryLine: String?, @JvmField val secondaryLine: String?)

/**
 * A blank trailer id counts as none.
 */
object TrailerHelper {
    // The title's trailer (a video id), when its provider names one.
    @JvmStatic
    fun findTrailer(item: ShowItem): String? = item.trailer?.takeIf { it.isNotBlank() }
}

/** The detail sheet's actions: play (or start over) the title, its trailer, My List. */
interface DetailActions {
    /**
     * fromStart true asks for the item from its beginning.
     */
    fun play(show: ShowState, header: PlaybackHeader, fromStart: Boolean)

    fun trailer()

    fun toggleFavourite()
}

/** Kinds 0 pin to top, 1 move up, 2 move down: hands onClick the selection with the group moved in the order of groups. */
class ChannelMoveAction(@JvmField val onClick: Analytics, @JvmField val selection: ChannelSelection?, @JvmField val name: String, @JvmField val groups: List<*>, @JvmField val kind: Byte) : Function0 {
    override fun invoke(): Any? {
        // A null selection starts from an empty ChannelSelection; each group is cast to String, so
        // an entry that is not a string throws.
        val current = selection ?: ChannelSelection()
        onClick.invoke(current.moved(groups.map { it as String }, name, kind.toInt()))
        return kotlin.Unit
    }
}

/** The detail page's episodes loaded again: DetailViewModel's seasons load. */
class SeriesEpisodes(@JvmField val model: DetailViewModel) : EpisodeLoader {
    override fun retryEpisodes() {
        // Retry only calls markLoading on the page's model.
        model.markLoading()
    }
}

// The groups editor's row of a group: its name and a Keep / Hide toggle (selected when chosen)
// handing onToggle the selection with the group taken on or off the mode's list; with order (the
// groups in their order), the pin and move controls under it (TrackPickerContent kind 1).
object TrackRows {
    @JvmStatic
    fun trackRow(name: String, keepMode: Boolean, selected: Boolean, selection: ChannelSelection?, onToggle: (Any?) -> Any?, order: List<*>?, composer: Composer) {
        composer.content {
            // A null order tags the row new-group and leaves out the move controls.
            androidx.compose.foundation.layout.Column(Modifier.padding(vertical = 4.dp).testTag(if (order == null) "new-group" else "group-row")) {
                androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Widgets.text(name, TypeStyles.BODY, Palette.subtitleColor, Modifier.weight(1f), 1, 2)
                    // Keep mode shows Kept or Keep and hide mode shows Hidden or Hide, depending
                    // on selected; the word is translated before display.
                    val label = if (keepMode) (if (selected) "Kept" else "Keep") else (if (selected) "Hidden" else "Hide")
                    Widgets.outlinedButton(StringResources.translate(label, null), {
                        // Without a selection yet, onToggle gets just the name instead of a
                        // selection.
                        onToggle(selection?.toggled(name) ?: name)
                    }, null, true, selected)
                }
                if (order != null) {
                    // Adapts onToggle to Analytics, so the move controls report their new
                    // selection the same way.
                    val onClick = object : Analytics { override fun invoke(p1: Any?): Any? = onToggle(p1) }
                    // The last argument says whether this group already leads the order: order [A,
                    // B] with name A gives true.
                    val moves = TrackPickerContent(order, onClick, selection, name, order.firstOrNull() == name)
                    androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The moves draw inside this Row, through a fresh wrapper of the current
                        // composer.
                        moves.invoke(this, unnamed.Composer.of(currentComposer), 0)
                    }
                }
            }
        }
    }
}

/** Compose UI's layout node constructor under the node factory's name. */
object ComposeNodeFactory : NodeFactory {
    /**
     * Resolved once by reflection when the object first loads: ComposeUiNode's Companion and its
     * getConstructor result, cast to a no-argument function. A missing class or method makes that
     * first load fail.
     */
    @Suppress("UNCHECKED_CAST")
    private val constructor = Class.forName("androidx.compose.ui.node.ComposeUiNode").getField("Companion").get(null).let { companion ->
        companion.javaClass.getMethod("getConstructor").invoke(companion) as () -> Any?
    }

    /**
     * Each call builds a new node from the cached constructor.
     */
    override fun invoke(): Any? = constructor()
}
