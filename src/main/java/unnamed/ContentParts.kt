/*
 * Adapts the app's own wrapper types to the real Jetpack Compose API and supplies the small
 * composables, state holders and callbacks that the content lambdas call. Every modifier helper
 * unwraps its input with toCompose, appends one Compose modifier, and wraps the result with
 * UiModifier.of, so one helper's result can be passed as the next helper's modifier. Sizes arrive
 * as Float dp and colours as packed Long values, which are turned into Dp and Color at the point
 * of use. Callback classes capture a selection, section, pad state or sheet action and forward a
 * computed value to a stored lambda when invoked. LayoutFunctions and NodeUpdates unwrap wrapper
 * values and hand them, with key hashes, to the composer and RuntimeFunctions. The lazy-layout
 * classes link a prefetch record, an item provider held in state, and a measure policy to
 * Compose's LazyLayout.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.InternalCoroutinesApi

// The merged content lambdas' (ComposeContentLambda, ChannelSheetLambda) types and helpers on the
// real Compose: their scopes, values and the layout calls of their compiled code.

/** A composable lambda with a receiver (scope, composer, changed), as the merged lambda classes implement it. */
interface ComposeFunction : Function3<Any?, Any?, Any?, Any?>

/** What a composable lambda returns. */
object UnitValue

/** The empty modifier as a UiModifier. */
class EmptyUiModifier private constructor() {
    /**
     * INSTANCE wraps Compose's empty Modifier companion once, when the companion is first
     * initialised, so chains that start from it begin with no elements.
     */
    companion object {
        @JvmField
        val INSTANCE: UiModifier = UiModifier.of(Modifier)
    }
}

/**
 * BASE is initialised from EmptyUiModifier.INSTANCE, so both names refer to the same UiModifier
 * object.
 */
object ModifierBuilders {
    @JvmField
    val BASE: UiModifier = EmptyUiModifier.INSTANCE
}

/** Makes a layout node (ComposeUiNode's constructor). */
interface NodeFactory : () -> Any? {
    /**
     * INSTANCE is read once from NodeFactories.defaultFactory when the companion is initialised,
     * so every caller shares that one factory.
     */
    companion object {
        @JvmField
        val INSTANCE: NodeFactory = NodeFactories.defaultFactory
    }
}

/** The companions that the compiled layout code touches before it opens a node. */
class ComposeScheduler private constructor() {
    /**
     * The companion is named COMPANION, so callers reach it as ComposeScheduler.COMPANION rather
     * than Companion; it declares no members.
     */
    companion object COMPANION
}

object NodeDefaults

/** A composable lambda kept by the runtime (key, tracked, block): Compose's ComposableLambda around the block. */
class ComposableBlock(real: ComposableLambda) : ComposableLambda by real {
    /**
     * Wraps block with ComposableLambdas.Wrapping before passing it to composableLambdaInstance
     * with the key and tracked flag; every ComposableLambda call on this object then delegates to
     * that runtime instance.
     */
    constructor(key: Int, tracked: Boolean, block: Any) : this(composableLambdaInstance(key, tracked, ComposableLambdas.Wrapping(block)))
}

/** A horizontal alignment under the code's name. */
class AlignmentKey(real: Alignment.Horizontal) : Alignment.Horizontal by real

/** A vertical alignment under the code's name. */
class VerticalAlign(real: Alignment.Vertical) : Alignment.Vertical by real

/** The window insets of some sides (WindowInsetsSides bits). */
class SideInsets(insets: Insets, sides: Int) : WindowInsets by InsetsPadding(insets, sides)

/** A value state as the merged lambdas hold it: Compose's MutableState. */
interface MutableStateHolder : StateValue, MutableState<Any?> {
    /**
     * Typed Any? so that holders of any value share one interface; readers cast on read, as
     * ContentLayouts.provide does when it takes the item provider out through KeyedResult.
     */
    override var value: Any?
}

/** The arrangements of the compiled rows and columns. */
object Arrangements {
    /**
     * Start places children from the layout direction's start with no space between them.
     */
    @JvmField
    val START: Arrangement.Horizontal = Arrangement.Start

    /**
     * Top packs children against the top edge with no gaps between them.
     */
    @JvmField
    val TOP: Arrangement.Vertical = Arrangement.Top

    // A column's own arrangement (the recent searches' section).
    @JvmField
    val VERTICAL: Arrangement.Vertical = Arrangement.Top
}

/** Shapes of the sheets and the number pad. */
object Corners {
    // A side sheet on the right, rounded on its open side.
    @JvmField
    val SHEET: lb4 = ShapeRef(RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp))
}

/**
 * Turns radius, in dp as a Float, into a RoundedCornerShape with that radius on all four corners
 * and wraps it as ShapeRef; for example of(12f) gives 12.dp corners.
 */
object RoundedShapes {
    @JvmStatic
    fun of(radius: Float): lb4 = ShapeRef(RoundedCornerShape(radius.dp))
}

/**
 * Every helper below ends here: the extended Compose chain is wrapped back into a UiModifier, so
 * the result can be handed on as the modifier of the next helper, which unwraps it again with
 * toCompose.
 */
private fun ui(modifier: Modifier): UiModifier = UiModifier.of(modifier)

/** Compose's modifiers with dp and packed colours, for the merged lambdas' Java code. */
object PaddingModifiers {
    // The same padding goes on all four sides; all is in dp, so 8f adds 8.dp on each side and
    // 16.dp in total on each axis.
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): UiModifier = ui(modifier.toCompose().padding(all.dp))

    // The sides that defaults marks (1 start, 2 top, 4 end, 8 bottom) are 0.
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): UiModifier =
        ui(modifier.toCompose().padding(start.dp, top.dp, end.dp, bottom.dp))

    // Bit 1 of defaults sets x to 0.dp, while y is always applied: offset(5f, 3f, 1) moves 0.dp
    // across and 3.dp down, and offset(5f, 3f, 0) moves 5.dp and 3.dp. Offset shifts drawing and
    // input without changing the measured size.
    @JvmStatic
    fun offset(x: Float, y: Float, defaults: Int): UiModifier = ui(Modifier.offset(if (defaults and 1 != 0) 0.dp else x.dp, y.dp))

    // Another name for the five-argument padding above, with the same arguments and the same
    // result.
    @JvmStatic
    fun paddingEdges(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): UiModifier =
        padding(modifier, start, top, end, bottom, defaults)

    // Symmetric padding; bit 1 of defaults leaves the horizontal one 0.
    @JvmStatic
    fun withSpacing(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): UiModifier =
        ui(modifier.toCompose().padding(if (defaults and 1 != 0) 0.dp else horizontal.dp, vertical.dp))
}

/**
 * capture receives the SemanticsPropertyReceiver; EffectCapture is such a capture, casting its
 * argument and writing the content description into the merged node.
 */
object ContentModifiers {
    // One node for a screen reader, its semantics set by capture.
    @JvmStatic
    fun decorate(modifier: Modifier, capture: (Any?) -> Any?): UiModifier =
        ui(modifier.toCompose().semantics(mergeDescendants = true) { capture(this) })
}

/**
 * size asks for fixed dimensions in dp whatever the content wants; size(m, 64f, 48f) measures 64
 * by 48 dp unless the parent's constraints are tighter, in which case they win.
 */
object Sizing {
    @JvmStatic
    fun size(modifier: Modifier, width: Float, height: Float): UiModifier = ui(modifier.toCompose().size(width.dp, height.dp))

    // The minimum is left unset (bit 1 of defaults).
    @JvmStatic
    fun widthIn(modifier: Modifier, min: Float, max: Float, defaults: Int): UiModifier =
        ui(modifier.toCompose().widthIn(if (defaults and 1 != 0) Dp.Unspecified else min.dp, max.dp))

    /**
     * color is a packed Compose colour; toULong keeps the bits as they are and Color(ULong) reads
     * them back, so no channel conversion takes place. The shape bounds the fill but does not clip
     * the content.
     */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): UiModifier =
        ui(modifier.toCompose().background(Color(color.toULong()), shape))
}

object Borders {
    /**
     * The width defaults to 1 dp by forwarding to the four-argument border below.
     */
    @JvmStatic
    fun border(modifier: Modifier, color: Long, shape: Shape): UiModifier = border(modifier, 1f, color, shape)

    // A ground in the colour with rounded corners of the radius (the section chips').
    @JvmStatic
    fun border(modifier: Modifier, color: Long, radius: Float): UiModifier =
        ui(modifier.toCompose().background(Color(color.toULong()), RoundedCornerShape(radius.dp)))

    /**
     * width is in dp; Compose draws the stroke inside the node's bounds, following the outline of
     * the shape.
     */
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): UiModifier =
        ui(modifier.toCompose().border(width.dp, Color(color.toULong()), shape))

    // The number pad's frame is clipped to its rounded shape.
    @JvmStatic
    fun clip(modifier: Modifier): UiModifier = ui(modifier.toCompose().clip(RoundedCornerShape(20.dp)))

    /** The number pad's keys: 1 to 9, then clear, 0 and delete; onKey gets the key's text ("C" clear, "<" delete). */
    @JvmStatic
    @Composable
    fun clickable(onKey: Any, modifier: Modifier? = null, compact: Boolean = false) {
        // onKey arrives untyped and is cast to a one-argument function here, on composition; a
        // value that is not a Function1 throws ClassCastException at this line.
        @Suppress("UNCHECKED_CAST")
        val handler = onKey as (Any?) -> Any?
        Column(modifier.toCompose(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // handler receives the key string, not the label on screen, so NumPadState.press sees
            // "C" and "<" however the clear label is translated.
            for (row in listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("C", "0", "<"))) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (key in row) {
                        // Only the clear key's label is looked up in the string resources; the
                        // digit keys show their own text and delete shows a fixed symbol.
                        val label = when (key) {
                            "C" -> StringResources.resolve("Clear", null)
                            "<" -> "\u232b"
                            else -> key
                        }
                        // Each key is 64 by 48 dp and clipped to 12 dp corners before its
                        // background, so the fill follows the rounding; clickable comes before
                        // padding, so the whole key, padding included, takes taps.
                        ComponentsKt2.StyledText(label, TypeStyles.TITLE, Palette.TextNormal,
                            Modifier.size(64.dp, 48.dp).clip(RoundedCornerShape(12.dp)).background(Color(Palette.b.toULong()))
                                .clickable { handler(key) }.padding(10.dp), 1, 0, null, currentComposer, 0, 0)
                    }
                }
            }
        }
    }
}

/**
 * windowInsetsPadding pads by the given insets and also consumes them, so a nested insets padding
 * on the same sides adds nothing more.
 */
object InsetsModifiers {
    @JvmStatic
    fun insetsPadding(modifier: Modifier, insets: WindowInsets): UiModifier = ui(modifier.toCompose().windowInsetsPadding(insets))
}

object ModifierExtensions {
    // Taps and drags on the sheet stay on it and don't reach the player below.
    @JvmStatic
    fun blockInput(modifier: Modifier): UiModifier = ui(modifier.toCompose().pointerInput(Unit) {
        // The loop never exits on its own; it ends when the modifier leaves the composition and
        // its coroutine is cancelled.
        awaitPointerEventScope {
            // Every change in every event is consumed, so detectors further along that check
            // isConsumed ignore these taps and drags.
            while (true) awaitPointerEvent().changes.forEach { it.consume() }
        }
    })
}

/** The pointer handlers of the compiled modifiers; kind 17, the rail's, lets events pass. */
class PointerBlock(@JvmField val kind: Byte) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
    }
}

/**
 * modifier is unwrapped first, so the pointer handler is appended after whatever the chain already
 * holds and sees events within that node's bounds.
 */
object InputModifiers {
    @JvmStatic
    fun pointerInput(modifier: Modifier, block: PointerInputEventHandler): UiModifier = ui(modifier.toCompose().pointerInput(Unit, block))
}

/** Density and constraints of a BoxWithConstraints, as the rail reads them. */
open class PixelDensity(@JvmField val density: Float) {
    // A length in pixels, in dp.
    fun toPx(pixels: Int): Float = pixels / density

    /**
     * Same arithmetic as toPx: the pixels are divided by density, so 300 pixels at density 2 give
     * 150 dp.
     */
    fun toDp(pixels: Int): Float = pixels / density
}

/**
 * Holds either packed Constraints bits alone or a real BoxWithConstraintsScope; maxWidth and align
 * dereference box with !!, so on an instance built from packed bits they throw
 * NullPointerException.
 */
class ConstraintsScope(@JvmField val density: PixelDensity, @JvmField val packed: Long, private val box: BoxWithConstraintsScope? = null) {
    /** A BoxWithConstraints' scope (the trailer overlay's): constraints is its height bound in pixels. */
    constructor(scope: BoxWithConstraintsScope, density: Float) : this(PixelDensity(density), 0L, scope)

    /**
     * With a box, this is the box's maxHeight in pixels widened to Long, for example 1080 for a
     * 1080-pixel bound, not packed bits; an unbounded height reads as Int.MAX_VALUE. Without a box
     * it equals packed.
     */
    @JvmField
    val constraints: Long = box?.constraints?.maxHeight?.toLong() ?: packed

    /**
     * The dp value of the box's maximum width; an unbounded width gives the value of Dp.Infinity,
     * which is positive infinity.
     */
    fun maxWidth(): Float = box!!.maxWidth.value

    /**
     * Runs inside the box's scope, so Modifier.align resolves to BoxScope's member extension; the
     * modifier only has an effect on a direct child of that box.
     */
    fun align(alignment: Alignment): UiModifier = UiModifier.of(with(box!!) { Modifier.align(alignment) })

    // The widest the content may be, in dp.
    fun availableWidth(): Float = density.toPx(ConstraintUtils.maxWidth(packed))
}

/**
 * Each call rebuilds Constraints from its packed Long and reads a single field; an unbounded
 * maximum reads as Constraints.Infinity.
 */
object ConstraintUtils {
    @JvmStatic
    fun hasBoundedHeight(packed: Long): Boolean = Constraints(packed).hasBoundedHeight

    @JvmStatic
    fun maxHeight(packed: Long): Int = Constraints(packed).maxHeight

    @JvmStatic
    fun maxWidth(packed: Long): Int = Constraints(packed).maxWidth
}

/**
 * Float.compareTo returns a negative, zero or positive Int under a total order: NaN compares
 * greater than every other value and equal to itself, and -0f is less than 0f.
 */
object FloatCompare {
    @JvmStatic
    fun compare(a: Float, b: Float): Int = a.compareTo(b)
}

/** A scope that places its child (BoxScope), with the code's one-argument align. */
interface BoxArea : BoxScope {
    /**
     * with(this) puts the BoxScope receiver in scope, so Modifier.align resolves to the scope's
     * member extension and places this child inside the box.
     */
    fun align(alignment: Alignment): UiModifier = ui(with(this) { Modifier.align(alignment) })

    /**
     * of wraps by delegation: every BoxScope call goes to scope, while align comes from this
     * interface's default.
     */
    companion object {
        // A Box's scope as the code's content lambdas take it.
        @JvmStatic
        fun of(scope: BoxScope): BoxArea = object : BoxArea, BoxScope by scope {}
    }
}

/** A column's scope, with the code's one-argument align. */
interface PadKeyConfig : ColumnScope {
    /**
     * Only horizontal alignment applies to a column child; Alignment.CenterHorizontally, for
     * example, centres it across the column's width.
     */
    fun align(alignment: Alignment.Horizontal): UiModifier = ui(with(this) { Modifier.align(alignment) })

    /**
     * Always builds a new delegating object, unlike ColumnArea.of, which returns a scope unchanged
     * when it already has the right type.
     */
    companion object {
        @JvmStatic
        fun of(scope: ColumnScope): PadKeyConfig = object : PadKeyConfig, ColumnScope by scope {}
    }
}

/** The column scope handed to a column's content. */
interface ColumnArea : ComposeScope {
    /**
     * of returns scope itself when it already implements ColumnArea, so wrapping twice does not
     * stack delegates; otherwise it builds a new object that delegates ColumnScope to scope.
     */
    companion object {
        // A Column's scope as the code's content lambdas take it.
        @JvmStatic
        fun of(scope: ColumnScope): ColumnArea = scope as? ColumnArea ?: object : ColumnArea, ColumnScope by scope {}
    }
}

object Locals {
    // The code's names for the density, font resolver and layout direction; Composer.consume
    // reads the real locals for them.
    @JvmField
    val densityLocal = androidx.compose.runtime.staticCompositionLocalOf<DensityUnits?> { null }

    /**
     * Like the density and size-class locals, this defaults to null, so a read with no provider
     * yields null rather than throwing; because it is static, a changed value recomposes the whole
     * provided subtree.
     */
    @JvmField
    val fontResolverLocal = androidx.compose.runtime.staticCompositionLocalOf<FontResolver?> { null }

    @JvmField
    val sizeClassLocal = androidx.compose.runtime.staticCompositionLocalOf<SizeClass?> { null }

    /**
     * This is Compose's own LocalView, re-exported rather than declared anew, so reads yield the
     * Android View hosting the composition.
     */
    @JvmField
    val LocalView: CompositionLocal<View> = androidx.compose.ui.platform.LocalView
}

/** A list's first n items. */
object RememberDefaults {
    // The slot that holds nothing yet (Composer.Empty).
    @JvmField
    val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}

/**
 * take with n larger than the size returns every item, n of 0 returns an empty list, and a
 * negative n throws IllegalArgumentException.
 */
object ListUtils {
    @JvmStatic
    fun take(list: List<*>, n: Int): List<*> = list.take(n)
}

/** The parental lock's choice as the pickers read it: the locked groups (selected) and channel keys (selectedKeys). */
abstract class GroupSelection(@JvmField val selected: List<String>, @JvmField val selectedKeys: List<String>) {
    /** The selection with the group locked or unlocked. */
    abstract fun toggleGroup(name: String): GroupSelection

    /** The selection with the channel (its key) locked or unlocked. */
    abstract fun toggleChannel(key: String): GroupSelection
}

/**
 * A channel as the lock's search and lists show it; as a track of the stream (the player's quick
 * settings), its label and language name.
 */
open class ChannelEntry @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val subtitle: String?,
    @JvmField val label: String? = null,
    @JvmField val name: String? = null,
)

/** Toggles a channel's lock (kinds 0 and 2) and hands the new selection to the action. */
class KeyToggleAction(
    @JvmField val action: Function1<Any?, Any?>,
    @JvmField val selection: GroupSelection,
    @JvmField val key: String,
    @JvmField val kind: Byte,
) : Callback {
    /**
     * action receives whatever toggleChannel returns; the selection field is a val and is never
     * replaced here, so repeated invokes all start from this captured selection.
     */
    override fun invoke(): Any? = action.invoke(selection.toggleChannel(key))
}

/** Toggles a group's lock (kind 1) and hands the new selection to the action. */
class SelectionLambda(
    @JvmField val action: Function1<Any?, Any?>,
    @JvmField val selection: GroupSelection,
    @JvmField val name: String,
    @JvmField val kind: Byte,
) : Callback {
    /**
     * Same flow as KeyToggleAction, but using toggleGroup and the group's name; action's result is
     * returned to the caller as it is.
     */
    override fun invoke(): Any? = action.invoke(selection.toggleGroup(name))
}

/** Hands the picked channel to the sheet's select action and closes the sheet (kind 18). */
class PairLambda(@JvmField val onClose: Callback, @JvmField val onSelect: Analytics, @JvmField val kind: Byte) : Analytics {
    override fun invoke(p1: Any?): Any? {
        // Select runs before close, so the picked channel is delivered while the sheet is still
        // open; the results of both calls are dropped and UnitValue is returned.
        onSelect.invoke(p1)
        onClose.invoke()
        return UnitValue
    }
}

/** A row of the group picker: the name, a subtitle and its lock switch. */
object GroupRows {
    /**
     * The name, onToggle and checked go to the shared switch row, which shows checked as its state
     * and calls onToggle when the switch is used.
     */
    @JvmStatic
    fun item(name: String, subtitle: String?, checked: Boolean, onToggle: Callback, composer: UiComposer, changed: Int) {
        ComponentsKt.showSwitchRow(name, onToggle, null, checked, false, composer, 0, 28)
    }
}

/** A hint line under a list. */
object HintText {
    /**
     * Every argument goes unchanged to ComponentsKt.showCaptionText, so the changed and defaults
     * bits keep the meaning that function gives them.
     */
    @JvmStatic
    fun show(text: String, modifier: q13?, color: Long, composer: UiComposer, changed: Int, defaults: Int) {
        ComponentsKt.showCaptionText(text, modifier, color, composer, changed, defaults)
    }
}

/** A suspend block that LaunchedEffect runs as the compiled code's (scope, continuation) function. */
abstract class LaunchedBlock : BiCallback {
    /**
     * Subclasses put their effect here; scope is the coroutine scope the effect runs in, so the
     * work is cancelled when the effect leaves the composition.
     */
    abstract suspend fun run(scope: CoroutineScope)

    /**
     * Wraps run in a suspend lambda and calls it as a plain function of a Continuation, which
     * starts it on the caller's continuation; the result is run's value or the suspension marker
     * when run suspends, as any suspend call returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (suspend { run(scope as CoroutineScope) } as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
}

/** A list with its selected index, as the auto-scrolling list shows it. */
class ItemsState(@JvmField val items: List<*>, @JvmField val selectedIndex: Int?)

/** The list's scroll position (LazyListState). */
class ShapeState(@JvmField val list: LazyListState)

object Remembers {
    // A list state remembered at the call site, starting at index.
    @JvmStatic
    fun rememberShape(index: Int, composer: androidx.compose.runtime.Composer, defaults: Int): ShapeState {
        // The composer's current slot is read first; Composer.Empty there means nothing has been
        // stored yet, that is, this is the first composition at this call site.
        var value = composer.rememberedValue()
        if (value === androidx.compose.runtime.Composer.Empty) {
            // Only on that first pass is a LazyListState built, at index with scroll offset 0;
            // later passes return the stored state, so a different index after the first
            // composition has no effect.
            value = ShapeState(LazyListState(index, 0))
            composer.updateRememberedValue(value)
        }
        // The cast expects the slot to hold a ShapeState; any other value in this slot throws
        // ClassCastException.
        return value as ShapeState
    }
}

/** Scrolls the list to its selected item (kind 1). */
class ScrollEffect(@JvmField val items: ItemsState, @JvmField val shape: ShapeState, continuation: Any?, @JvmField val kind: Byte) : LaunchedBlock() {
    override suspend fun run(scope: CoroutineScope) {
        // With no selected index the effect returns at once without scrolling.
        val index = items.selectedIndex ?: return
        // Indexes outside the list, such as 5 in a three-item list or -1, are skipped; otherwise
        // animateScrollToItem suspends until the animation ends or the effect is cancelled.
        if (index in 0 until items.items.size) shape.list.animateScrollToItem(index)
    }
}

/** Reads the motion state while the text shows (kind 16); a reduced motion stops nothing here. */
class CollectorBlock(@JvmField val motion: MotionState, continuation: Any?, @JvmField val kind: Byte) : LaunchedBlock() {
    override suspend fun run(scope: CoroutineScope) {
        motion.started = true
    }
}

/** Whether the system asks for reduced motion, and whether the text's effect has started. */
class MotionState(@JvmField val reduceMotion: Boolean) {
    /**
     * false until CollectorBlock runs; this is a plain field, not Compose state, so setting it
     * does not cause recomposition.
     */
    @JvmField
    var started = false
}

/** The app's composition locals that the merged lambdas read. */
object AppLocals {
    /**
     * Defaults to false when no provider is present, so motion stays on unless a parent provides
     * true.
     */
    @JvmField
    val LocalReduceMotion: CompositionLocal<Boolean> = staticCompositionLocalOf { false }

    /**
     * The default is an Accessibility reporting disabled, so without a provider readers see no
     * screen reader as on.
     */
    @JvmField
    val LocalAccessibility: CompositionLocal<LocalService> = staticCompositionLocalOf { Accessibility(false) }
}

/** A service read from the composition. */
open class LocalService

/** The accessibility service's state: whether a screen reader is on. */
open class Accessibility(private val enabled: Boolean) : LocalService() {
    /**
     * Returns the value given at construction; the object never updates it, so a change in the
     * system setting needs a new instance to be provided.
     */
    open fun isEnabled(): Boolean = enabled
}

/** A text unit as packed (16 is unspecified). */
class TextUnitValue(@JvmField val value: Long)

/** A text and its laid-out size. */
class TextPayload(@JvmField val text: AnnotatedText, @JvmField val selection: Long)

class AnnotatedText(@JvmField val text: String)

/** The captured state of the accessible text's decoration. */
class EffectCapture(
    @JvmField val motion: MotionState,
    @JvmField val handle: Controller?,
    @JvmField val payload: TextPayload,
    @JvmField val toggle: ToggleState,
    @JvmField val maxLines: TextUnitValue,
) : Action {
    // The text is read as one node by a screen reader.
    override fun invoke(semantics: Any?): Any? {
        (semantics as SemanticsPropertyReceiver).contentDescription = payload.text.text
        return UnitValue
    }
}

/** Compose's scope of a labelled field's content. */
interface Tag

/** The labelled content: the label over the content. */
class LabelledContent {
    @Composable
    fun show(label: String, enabled: Boolean?, tag: Tag, content: ComposeFunction, onClick: Callback) {
        // The label is emitted first, so it sits above the content in the column.
        Column {
            // The label uses the caption style and the hint colour, on a single line.
            ComponentsKt2.StyledText(label, TypeStyles.CAPTION, Palette.hintColor, Modifier, 1, 0, null, currentComposer, 0, 0)
            // content receives tag as its scope object and the current composer, so it composes as
            // a child of this column.
            content.invoke(tag, currentComposer, 0)
        }
    }
}

/**
 * One shared LabelledContent; the class has no fields, so every call site uses the same object.
 */
object ContentDefaults {
    @JvmField
    val Standard = LabelledContent()
}

/** The scope of the auto-scrolling list's content. */
interface ScrollerState

/** The list's settings. */
class Config

/** The padding of a list's content (start, top, end, bottom). */
class PaddingSpec(start: Float, top: Float, end: Float, bottom: Float) :
    PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

/** The scope of the error dialog's two actions. */
interface ErrorConfig

/** The scope of the guide's content. */
interface ScreenSlot

/** The channel list's filter as its row shows it. */
class ChannelFilter(@JvmField val query: String)

/** Where the channel list adds channels. */
interface ListAdder {
    fun startAdding()
}

/** A function bound to a receiver's method, as the compiled code keeps method references. */
interface ReflectiveFunction

class ResourceRef {
    companion object {
        @JvmField
        val stableFlags = 0
    }
}

/** A scope of the channel search's results. */
interface ScopeMarker

/** Where the nav rail's section is opened: hands the section to onSelect (kind 1). */
class SectionClick(@JvmField val onSelect: Any, @JvmField val section: Section, @JvmField val kind: Byte) : Callback {
    /**
     * onSelect is cast on each invoke and must be a one-argument function; it receives the Section
     * value itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = (onSelect as (Any?) -> Any?).invoke(section)
}

/** A rail item's icon. */
class SortedSetRegistry(@JvmField val icon: ImageVector)

object LogUtil {
    // The section's rail icon.
    @JvmStatic
    fun toNavItem(section: Section): SortedSetRegistry = SortedSetRegistry(
        when (section) {
            // Each section maps to exactly one icon; this when has no else branch, so another
            // Section entry needs its own branch here before the code compiles.
            Section.HOME -> Icons.HOME
            Section.LIVE -> Icons.LIVE
            Section.MOVIES -> Icons.FILMS
            Section.SERIES -> Icons.SERIES
            Section.MYLIST -> Icons.MYLIST
        })

    /** One rail item: its icon over its label, highlighted when selected, tagged for tests. */
    @JvmStatic
    @Composable
    fun navItem(icon: Any, label: String, selected: Boolean, onClick: Callback, tag: String) {
        // icon may come as the rail's SortedSetRegistry or directly as an ImageVector; any other
        // type throws ClassCastException.
        val vector = if (icon is SortedSetRegistry) icon.icon else icon as ImageVector
        // Selected items use titleColor and the others use bodyColor, for both the icon and the
        // label.
        val tint = Color((if (selected) Palette.titleColor else Palette.bodyColor).toULong())
        // Each item is 80 dp wide; the vertical padding comes after clickable, so the padded area
        // also takes taps, and testTag lets tests find the item by tag.
        Column(Modifier.width(80.dp).clickable { onClick.invoke() }.testTag(tag).padding(vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon has a null description because the label below it carries the item's text
            // for accessibility.
            Icon(vector, null, Modifier.size(22.dp), tint)
            Text(label, color = tint, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
    }
}

/** The number pad's digits: at most max of them. */
class NumPadState(@JvmField val max: Int) {
    /**
     * press is the only method in this class that changes digits.
     */
    @JvmField
    var digits = ""

    /** The digits after key: a digit is added, "<" deletes the last, "C" clears. */
    fun press(key: String): String {
        // With max 4 and digits "12", press("3") gives "123"; with "1234", press("5") keeps
        // "1234"; press("<") on an empty value stays empty; press("C") always empties.
        digits = when (key) {
            "<" -> digits.dropLast(1)
            "C" -> ""
            else -> if (digits.length < max) digits + key else digits
        }
        return digits
    }
}

/** The number pad's key handler (kind 10): the pad's new digits go to onDigit. */
class ScreenBlock(@JvmField val state: NumPadState, @JvmField val onDigit: Any, @JvmField val kind: Byte) : Action {
    /**
     * key must be a String; onDigit receives the whole digit string after the press, not the key
     * itself, so pressing "2" after "1" sends "12" and then "<" sends "1".
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(key: Any?): Any? = (onDigit as (Any?) -> Any?).invoke(state.press(key as String))
}

/** Where the browse screen hosts a section's screen. */
interface NavHost {
    fun content(section: Section, block: ComposableBlock, composer: UiComposer, changed: Int)
}

/** The guide's screen under the nav host: the content in its slot (kind 10's block). */
class ScreenContentBlock(
    @JvmField val slot: ScreenSlot,
    @JvmField val content: ComposeFunction,
    @JvmField val state: MutableStateHolder,
    @JvmField val action: Any,
) : Function2<Any?, Any?, Any?> {
    /**
     * content runs with slot as its scope and the caller's composer; the incoming changed value is
     * replaced by a fixed one.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = content.invoke(slot, composer, 6)
}

/** The player that the host shows. */
interface Rating

/** The live position of what plays. */
class LiveState(@JvmField val positionMs: Long)

/** What the player host reports back. */
interface PlayerHostCallback

/** The scope that a titled card hands its content (the shared components' row scope). */
interface TextSpan : ub4

/** The channel list's filter row: the filter and the action that starts adding channels. */
object ChannelRows {
    @JvmStatic
    @Composable
    fun showRow(scope: Any?, filter: ChannelFilter?, resource: ResourceRef?, onFilter: BiCallback?, startAdding: Callback) {
        // The button's label is looked up in StringResources, and tapping it calls startAdding.
        ComponentsKt2.PaddedButton(StringResources.resolve("Add channels", null), startAdding, Modifier, currentComposer, 0)
    }
}

// The LazyLayout prefetch of Compose foundation (kind 0), its parts handing on to the real LazyLayout.

/** The lazy layout's prefetch state. */
class PrefetchSpec(@JvmField val real: LazyLayoutPrefetchState)

/** The lazy layout's measure policy. */
class ListenerState(@JvmField val policy: LazyLayoutMeasurePolicy)

/** Reads the item provider from its state (kind 14). */
class KeyedResult(@JvmField val state: MutableStateHolder, @JvmField val kind: Byte) : () -> Any? {
    /**
     * value is read on every call, so a LazyLayout lambda that calls this picks up a provider
     * newly set in the state; a read during composition or layout subscribes that reader to
     * changes.
     */
    override fun invoke(): Any? = state.value
}

/** The items' content factory: the state holder and the item provider. */
class PrefetchHandle(@JvmField val environment: Environment, @JvmField val provider: KeyedResult)

open class Scheduler {
    // How runInterruptible follows its coroutine's job (SuspendWorker label 5).
    companion object {
        /**
         * context.job throws IllegalStateException when the context holds no Job, so wrap needs a
         * coroutine context that carries one.
         */
        @JvmStatic
        fun wrap(context: CoroutineContext): Future = Future(context.job)

        /**
         * With onCancelling true, handler runs as soon as the job starts cancelling rather than
         * only once it completes; the second true runs it at once if the job is already in that
         * state. Disposing the returned handle removes handler.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun attach(future: Future, onCancelling: Boolean, handler: BlockingState): Handle =
            Handle(future.job.invokeOnCompletion(onCancelling, true, handler))
    }
}

/**
 * One shared Scheduler; CapturedBlock stores it in a prefetch record while its effect is active.
 */
object Schedulers {
    @JvmField
    val DEFAULT = Scheduler()
}

/**
 * Both fields are mutable and null until set; CapturedBlock sets scheduler when its effect enters
 * the composition and clears it when the effect is disposed.
 */
class DerivedStateRecord {
    @JvmField
    var handle: PrefetchHandle? = null

    @JvmField
    var scheduler: Scheduler? = null
}

/** The layout's subcomposition state. */
class PrefetchState(@JvmField val record: DerivedStateRecord)

/** Runs prefetch requests between frames. */
interface PrefetchScheduler

/** The scheduler under Robolectric, where no frames are drawn. */
class RobolectricScheduler : PrefetchScheduler

/** The scheduler of a view, kept in its tag. */
class ViewScheduler(@JvmField val view: View) : PrefetchScheduler

/** The modifier that lets the prefetch state find the layout. */
class PrefetchModifier(@JvmField val spec: PrefetchSpec) : Modifier by Modifier

/** Hands the prefetch scheduler to the layout while composed (kind 11), and the list's items (kind 8). */
class CapturedBlock(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?, @JvmField val kind: Byte) : Action {
    override fun invoke(scope: Any?): Any? {
        // Kind 8 treats the scope as a LazyListScope and first as ItemsState; any other kind
        // treats the scope as a DisposableEffectScope and third as PrefetchState, so kind must
        // match what the caller passes or the casts throw.
        if (kind.toInt() == 8) {
            val items = (first as ItemsState).items
            (scope as LazyListScope).items(items.size) { index ->
                Text(items[index].toString(), color = Color(Palette.subtitleColor.toULong()))
            }
            return UnitValue
        }
        (third as PrefetchState).record.scheduler = Schedulers.DEFAULT
        // The cast on the line above smart-casts third, so it can be used as PrefetchState inside
        // onDispose; disposing resets scheduler to null, undoing that assignment.
        return (scope as DisposableEffectScope).onDispose { third.record.scheduler = null }
    }
}

/** The layout's measure policy with the item provider (kind 11). */
class ListenerBlock(@JvmField val handle: PrefetchHandle, @JvmField val listener: ListenerState, @JvmField val kind: Byte) : BiCallback {
    override fun invoke(p1: Any?, p2: Any?): Any? = null
}

object ContentLayouts {
    /** The lazy layout itself: the real LazyLayout with the item provider and measure policy. */
    @JvmStatic
    @Composable
    fun provide(state: PrefetchState, modifier: Modifier, listener: ListenerBlock) {
        // The lambda reads the provider from the state holder each time LazyLayout calls it, so a
        // replaced provider is picked up; the cast throws on anything that is not a
        // LazyLayoutItemProvider.
        LazyLayout({ listener.handle.provider.invoke() as LazyLayoutItemProvider }, modifier.toCompose(), null, listener.listener.policy)
    }

    /** The auto-scrolling list: a LazyColumn with the state, padding and content. */
    @JvmStatic
    @Composable
    fun render(modifier: Modifier, state: ShapeState, padding: PaddingValues, arrangement: ThumbConfig?, a: Any? = null, b: Any? = null, reverse: Boolean = false, c: Any? = null, content: Any) {
        // content is called with the LazyListScope as its argument, so it declares the items; the
        // gap between items is arrangement's size in dp, or 0 when arrangement is null, and
        // reverse puts index 0 at the bottom.
        @Suppress("UNCHECKED_CAST")
        LazyColumn(modifier.toCompose(), state.list, padding, reverse, Arrangement.spacedBy((arrangement?.size ?: 0f).dp)) {
            (content as (Any?) -> Any?).invoke(this)
        }
    }
}

/** The player's screen as the browse screen hosts it. */
object PlayerScreens {
    @JvmStatic
    @Composable
    fun playerHost(player: Rating?, item: Any?, positionMs: Long, callback: PlayerHostCallback?, modifier: Modifier) {
        // The box takes only the size the modifier gives it and paints that area black.
        androidx.compose.foundation.layout.Box(modifier.toCompose().background(Color.Black))
    }
}

/** Compose's node Updater calls as the merged lambdas' compiled layout code makes them. */
object LayoutFunctions {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun set(key: Function2<*, *, *>, composer: androidx.compose.runtime.Composer, value: Any?) {
        // Wrapper values are unwrapped before the set: LayoutPolicy to its policy, DensityScope to
        // its real value, and a Modifier through toCompose; anything else passes through as it is,
        // and the branches are tried in this order.
        val real = when (value) {
            is LayoutPolicy -> value.policy
            is DensityScope -> value.real
            is Modifier -> value.toCompose()
            else -> value
        }
        // A ComposeKey with a setter uses that setter; a ComposeKey without one, or any other
        // function, is used as the setter itself.
        val setter = if (key is ComposeKey && key.setter != null) key.setter else key
        // The unchecked cast only checks that this is a two-argument function; a mismatch in
        // argument types shows up only when RuntimeFunctions calls it.
        RuntimeFunctions.set(setter as Any?.(Any?) -> Unit, composer, real)
    }

    /** The same, as the trailer overlay calls it. */
    @JvmStatic
    fun update(key: Function2<*, *, *>, composer: androidx.compose.runtime.Composer, value: Any?) = set(key, composer, value)

    /**
     * This and updateNode, endNode, commitKeyHash and applyKeyHash below all make the same single
     * RuntimeFunctions.applyKeyHash call; only their names differ.
     */
    @JvmStatic
    fun updateKeyHash(composer: androidx.compose.runtime.Composer) {
        RuntimeFunctions.applyKeyHash(composer)
    }

    /** The same, as the language section calls it. */
    @JvmStatic
    fun apply(key: Function2<*, *, *>, composer: androidx.compose.runtime.Composer, value: Any?) = set(key, composer, value)
    /** The reused node's check, between the key hash and the modifier (the sheets' name). */
    @JvmStatic
    fun updateNode(composer: androidx.compose.runtime.Composer) {
        RuntimeFunctions.applyKeyHash(composer)
    }

    /** Closes the node's updates (the reused node's check). */
    @JvmStatic
    fun endNode(composer: androidx.compose.runtime.Composer) {
        RuntimeFunctions.applyKeyHash(composer)
    }

    @JvmStatic
    fun commitKeyHash(composer: androidx.compose.runtime.Composer) {
        RuntimeFunctions.applyKeyHash(composer)
    }

    /** The same (the groups editor's name). */
    @JvmStatic
    fun applyKeyHash(composer: androidx.compose.runtime.Composer) {
        RuntimeFunctions.applyKeyHash(composer)
    }

    /** A state that the lock settings remember (mutableStateOf). */
    @JvmStatic
    fun stateOf(value: Any?): MutableValue = MutableValue(androidx.compose.runtime.mutableStateOf(value))
}

object NodeUpdates {
    /** Sets the node's key hash when inserting or when it changed. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun setKeyHash(hash: Int, composer: androidx.compose.runtime.Composer, key: Function2<*, *, *>, applier: androidx.compose.runtime.Composer) {
        // When inserting, the hash is always written; otherwise only when the remembered slot
        // differs, so a stored 42 with hash 42 skips the write and a stored 41 writes 42. Any slot
        // value that is not that Int also counts as changed.
        if (composer.inserting || composer.rememberedValue() != hash) {
            // The new hash is remembered before the setter is queued, so the next composition
            // compares against it.
            composer.updateRememberedValue(hash)
            val setter = if (key is ComposeKey && key.setter != null) key.setter else key
            // Composer.apply queues the setter to run on the current node with the hash when
            // changes are applied, not at once.
            applier.apply(hash, setter as Any?.(Int) -> Unit)
        }
    }
}

/** The channels that the player's channel sheet lists, and their groups. */
class SheetScope(@JvmField val channels: List<MediaItem>) {
    /** The groups of the channels, in their first order. */
    val groups: List<String> get() = channels.mapNotNull { it.group }.distinct()
}

/** The channel sheet's parts. */
object SheetParts {
    /** A round icon button with its description; the primary one filled, a badge (the seconds of a seek) under its icon. */
    @JvmStatic
    @Composable
    fun iconButton(icon: Any, description: String, size: Float, iconSize: Float, enabled: Boolean = true, primary: Boolean = false, c: Boolean = false, badge: String? = null, onClick: Callback) {
        // primary picks the filled button colours; every other button uses the plain icon-button
        // colours.
        val colors = if (primary) IconButtonDefaults.filledIconButtonColors() else IconButtonDefaults.iconButtonColors()
        // The button is size dp square; with enabled false it ignores clicks and shows
        // IconButton's own disabled colours.
        IconButton({ onClick.invoke() }, Modifier.size(size.dp), enabled = enabled, colors = colors) {
            Box(contentAlignment = Alignment.Center) {
                // icon may be an IconAsset, whose vector is used, or an ImageVector; any other
                // type throws. Primary icons take the button's content colour, and the others use
                // Palette.TEXT at 38 percent alpha when disabled.
                Icon(if (icon is IconAsset) icon.vector else icon as ImageVector, description, Modifier.size(iconSize.dp),
                    if (primary) LocalContentColor.current else Color(Palette.TEXT.toULong()).copy(alpha = if (enabled) 1f else 0.38f))
                // The badge is stacked in the same centred Box as the icon, drawn at 9 sp on top
                // of it.
                if (badge != null) Text(badge, color = Color(Palette.TEXT.toULong()), fontSize = 9.sp)
            }
        }
    }

    /** The count of channels and the button that shows their groups. */
    @JvmStatic
    @Composable
    fun actionRow(scope: SheetScope, onGroups: Callback) {
        // The row is padded 16 dp across and 4 dp vertically, with its children centred
        // vertically.
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // The channel count chooses between the singular and plural patterns given to
            // StringResources.plural.
            val count = StringResources.plural(scope.channels.size, "{n} channel", "{n} channels", null)
            // weight(1f) lets the count take all the width the chip leaves, which pushes the chip
            // to the end.
            Text(count, Modifier.weight(1f), color = Color(Palette.TextMuted.toULong()), style = MaterialTheme.typography.labelMedium)
            ComponentsKt.ChipLabel(StringResources.resolve("Groups", null), onGroups, Modifier, false, currentComposer, 0, 0)
        }
    }

    /** The channels, the playing one marked; a tap picks one. */
    @JvmStatic
    @Composable
    fun channelList(scope: SheetScope, current: MediaItem?, onSelect: Analytics, modifier: Modifier) {
        LazyColumn(modifier.toCompose()) {
            items(scope.channels.size) { index ->
                val channel = scope.channels[index]
                // A channel counts as playing only when both id and type match the current item;
                // with a null current no row is marked.
                val playing = current != null && channel.id == current.id && channel.type == current.type
                // clickable comes before padding, so the full-width padded row takes taps; the
                // test tag is the channel id after "sheet-channel-", so tests can find a row by
                // channel id.
                Text(channel.title, Modifier.fillMaxWidth().clickable { onSelect.invoke(channel) }.testTag("sheet-channel-" + channel.id)
                    .background(if (playing) Color(Palette.b.toULong()) else Color.Transparent).padding(horizontal = 16.dp, vertical = 12.dp),
                    color = Color((if (playing) Palette.titleColor else Palette.TEXT).toULong()), maxLines = 1)
            }
        }
    }

    /** The groups of the listed channels, until dismissed. */
    @JvmStatic
    @Composable
    fun dialog(scope: SheetScope, onDismiss: Callback) {
        // Both a dismiss request and the Close button call onDismiss; groups lists each non-null
        // group once, in first-seen order, and the dialog stays until the caller stops composing
        // it.
        AlertDialog({ onDismiss.invoke() }, { TextButton({ onDismiss.invoke() }) { Text(StringResources.resolve("Close", null)) } },
            title = { Text(StringResources.resolve("Groups", null)) },
            text = { Column { for (group in scope.groups) Text(group) } })
    }
}

/** The player's overlay as its box shows it: the model, its state, settings and colours. */
class OverlayModel(@JvmField val title: String, @JvmField val subtitle: String?)

class OverlayState(@JvmField val visible: Boolean)

class OverlayConfig(@JvmField val compact: Boolean)

/**
 * Both colours are packed Long values, turned into Color by keeping their bits, as in the modifier
 * helpers above.
 */
class OverlayColors(@JvmField val background: Long, @JvmField val content: Long)

object OverlayContent {
    /** The overlay's title and subtitle at the bottom of the box while visible; a tap on it calls onClick. */
    @JvmStatic
    @Composable
    fun render(area: BoxArea, model: OverlayModel, state: OverlayState, config: OverlayConfig, colors: OverlayColors, onClick: Callback) {
        // When not visible nothing is emitted, so the column and its click target leave the
        // composition.
        if (!state.visible) return
        // align comes first, placing the column at the box's bottom start; fillMaxWidth then spans
        // the box, clickable before padding makes the padded area take taps, and compact chooses 8
        // dp padding instead of 16.
        Column(area.align(Alignment.BottomStart).toCompose().fillMaxWidth().background(Color(colors.background.toULong()))
            .clickable { onClick.invoke() }.padding(if (config.compact) 8.dp else 16.dp)) {
            Text(model.title, color = Color(colors.content.toULong()), style = MaterialTheme.typography.titleMedium)
            // The subtitle line is added only when it is not null, while the title always shows.
            model.subtitle?.let { Text(it, color = Color(colors.content.toULong())) }
        }
    }
}
