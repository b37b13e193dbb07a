/*
 * Adapters that let Java screen code call Compose. Short-named types hold modifiers, shapes,
 * insets, border strokes, keyboard options and dialog properties, and objects with @JvmStatic
 * methods build Compose modifiers or emit foundation and material3 components from them. Modifiers
 * travel as q13: of() wraps a plain Compose Modifier in ModifierRef, and toCompose unwraps it, so
 * each method unwraps, adds one Compose modifier and wraps again. Content arrives as an untyped
 * object that composeIn dispatches by type. Composable values such as scroll state or insets are
 * read by running a lambda through Composer.content and keeping what it stored.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.util.WeakHashMap

// Compose, foundation and material3 under the short names that the shared components
// (ComponentsKt) and their content call, each handing on to the real library. Sizes are in dp and
// colours packed, as the Java code passes them; a bit of a defaults mask marks an argument left
// at its default.

private fun color(packed: Long): Color = Color(packed.toULong())

// Runs composable content in the composer that the Java code hands in, as one group of its own.
@Suppress("UNCHECKED_CAST")
internal fun Composer.content(block: @Composable () -> Unit) {
    (block as (Composer, Int) -> Unit).invoke(this, 1)
}

// Composes content that the Java code hands over, with a scope or without, whichever names its
// invoke has (its arity is not checked: the code's content classes have several).
@Suppress("UNCHECKED_CAST")
internal fun Any.composeIn(scope: Any?, composer: Composer) {
    // Checked in order: xe0, then mj1, then Compose's ComposableLambda, and last a plain
    // three-argument function. Anything else fails the final cast with ClassCastException. Every
    // branch passes 0 as the changed flags.
    when (this) {
        is xe0 -> g(scope, composer, 0)
        is mj1 -> g(scope, composer, 0)
        is ComposableLambda -> invoke(scope, composer, 0)
        else -> (this as Function3<Any?, Composer, Int, Any?>).invoke(scope, composer, 0)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun Any.composeIn(composer: Composer) {
    // The scope-less form: lj1 comes first (ColoredTextRestart and re0 implement it), then
    // ComposableLambda, then a two-argument function.
    when (this) {
        is lj1 -> h(composer, 0)
        is ComposableLambda -> invoke(composer, 0)
        else -> (this as Function2<Composer, Int, Any?>).invoke(composer, 0)
    }
}

// A modifier as the shared components hold it; of() gives a modifier built by Compose this type.
interface q13 : Modifier {
    companion object {
        /**
         * A modifier that already is a q13, ModifierRef included, is returned as it is, so
         * wrappers never nest.
         */
        @JvmStatic
        fun of(modifier: Modifier): q13 = modifier as? q13 ?: ModifierRef(modifier)
    }
}

/**
 * Forwards every fold and query to real, so Compose sees the wrapped modifier's elements
 * unchanged.
 */
class ModifierRef(val real: Modifier) : UiModifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = real.foldIn(initial, operation)
    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R): R = real.foldOut(initial, operation)
    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = real.any(predicate)
    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean = real.all(predicate)
    /**
     * other is unwrapped before chaining, so real never holds a wrapper, and the result is wrapped
     * again through UiModifier.of.
     */
    override fun then(other: Modifier): UiModifier = UiModifier.of(real.then(other.toCompose()))
    /**
     * Two refs are equal when their Compose modifiers are, and hashCode follows real to match.
     */
    override fun equals(other: Any?): Boolean = other is ModifierRef && other.real == real
    override fun hashCode(): Int = real.hashCode()
}

// The empty modifier (Compose's Modifier companion); b is the one instance.
class n13 private constructor() : q13 {
    /**
     * Behaves like Compose's empty Modifier: folds return initial unchanged, any is false, all is
     * true, and then returns other itself, so b.then(m) is m.
     */
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = initial
    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R): R = initial
    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = false
    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean = true
    override fun then(other: Modifier): Modifier = other

    companion object {
        /**
         * The constructor is private, so b is the only instance, and toCompose can test for it by
         * type.
         */
        @JvmField
        val b = n13()
    }
}

// The Compose modifier that a held one stands for.
fun Modifier?.toCompose(): Modifier = when (this) {
    // null and n13 both become Compose's Modifier companion; a ModifierRef gives its real; any
    // other Modifier, including a q13 that is neither, passes through as it is.
    null, is n13 -> Modifier
    is ModifierRef -> real
    else -> this
}

// A shape as the shared components hold it.
interface lb4 : Shape

/**
 * Outline creation is delegated to real through Kotlin's by; equality and hash follow real, as in
 * ModifierRef.
 */
class ShapeRef(val real: Shape) : lb4, Shape by real {
    override fun equals(other: Any?): Boolean = other is ShapeRef && other.real == real
    override fun hashCode(): Int = real.hashCode()
}

/**
 * The field a is RoundedCornerShape(50), where an Int means 50 percent of the shorter side, which
 * gives a pill; the function a takes a radius in dp for all four corners.
 */
object mb4 {
    // The pill of chips and switch rows.
    @JvmField
    val a: lb4 = ShapeRef(RoundedCornerShape(50))

    @JvmStatic
    fun a(radius: Float): lb4 = ShapeRef(RoundedCornerShape(radius.dp))
}

// Where the items of a spaced arrangement go; kind 4 puts them at the start.
open class e71(val kind: Byte) : (Int, LayoutDirection) -> Int {
    /**
     * Kind 4 returns 0 whatever the size or layout direction; any other kind throws
     * IllegalStateException.
     */
    override fun invoke(size: Int, layoutDirection: LayoutDirection): Int = when (kind.toInt()) {
        4 -> 0
        else -> throw IllegalStateException("Unknown kind $kind")
    }
    /**
     * l is declared to return Nothing, so Kotlin callers treat the code after it as unreachable.
     */
    companion object {
        // A when over a sealed set that reached no branch (Kotlin's NoWhenBranchMatchedException).
        @JvmStatic
        fun l(): Nothing = throw NoWhenBranchMatchedException()
    }
}

// Compose's spaced arrangement, rows and columns alike: space between the items.
class jj(val space: Float, val rtlMirror: Boolean, val alignment: e71?) : Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp) {
    /**
     * Arranging is delegated to Arrangement.spacedBy with space in dp. Two jj are equal when space
     * and rtlMirror match, whatever their alignment, and hashCode uses space alone, so equal
     * values still hash alike.
     */
    override fun equals(other: Any?): Boolean = other is jj && other.space == space && other.rtlMirror == rtlMirror
    override fun hashCode(): Int = space.hashCode()
}

object si3 {
    /**
     * testTag marks the node so that UI tests can find it by tag.
     */
    @JvmStatic
    fun R(modifier: Modifier, tag: String): q13 = q13.of(modifier.toCompose().testTag(tag))
}

object g95 {
    // A channel group's row in the groups list (SettingsContentLambda kind 0): the groups editor's
    // row (LayoutModifiers.trackRow), its Keep / Hide toggle selected when the group is chosen, and
    // with wide the pin and move controls over the groups in their order.
    @JvmStatic
    fun e(group: String, keepMode: Boolean, chosen: Boolean, selection: Any?, onToggle: xi1, wide: Boolean, listed: Boolean, order: List<*>, composer: fk1, changed: Int, defaults: Int) {
        // onToggle is adapted into a lambda that calls its b method, and order reaches trackRow
        // only when wide, otherwise null. selection must be a ChannelSelection or null, or the
        // cast throws ClassCastException.
        TrackRows.trackRow(group, keepMode, chosen, selection as ChannelSelection?, { onToggle.b(it) }, if (wide) order else null, composer)
    }

    /**
     * Adds the same padding in dp on all four sides.
     */
    @JvmStatic
    fun b0(modifier: Modifier, all: Float): q13 = q13.of(modifier.toCompose().padding(all.dp))

    /**
     * horizontal pads start and end, vertical pads top and bottom.
     */
    @JvmStatic
    fun c0(modifier: Modifier, horizontal: Float, vertical: Float): q13 = q13.of(modifier.toCompose().padding(horizontal.dp, vertical.dp))

    /**
     * Bit 1 of defaults turns horizontal into 0 and bit 2 turns vertical into 0, whatever was
     * passed. For example, d0(m, 16f, 8f, 2) pads 16 dp on each side and 0 at top and bottom.
     */
    @JvmStatic
    fun d0(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): q13 =
        c0(modifier, if (defaults and 1 != 0) 0f else horizontal, if (defaults and 2 != 0) 0f else vertical)

    /**
     * start and end follow the layout direction, so start is the right edge in right-to-left
     * layouts.
     */
    @JvmStatic
    fun e0(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): q13 =
        q13.of(modifier.toCompose().padding(start.dp, top.dp, end.dp, bottom.dp))

    // The defaulted sides are 0 like the given ones.
    @JvmStatic
    fun f0(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): q13 = e0(modifier, start, top, end, bottom)

    // material3's outlined button with the given colours, border and padding.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun j(onClick: () -> Unit, modifier: Modifier, enabled: Boolean, shape: Shape, colors: ButtonColors, border: yt?, contentPadding: PaddingValues, content: Any) {
        // Elevation is passed as null, and the border comes from border?.stroke, so a null yt
        // draws no border. The content is composed in the button's RowScope through composeIn.
        OutlinedButton(onClick, modifier.toCompose(), enabled, shape, colors, null, border?.stroke, contentPadding) {
            content.composeIn(this, currentComposer)
        }
    }
}

object pp0 {
    /**
     * The border follows shape's outline, at width dp in the unpacked colour.
     */
    @JvmStatic
    fun v(modifier: Modifier, width: Float, color: Long, shape: Shape): q13 = q13.of(modifier.toCompose().border(width.dp, color(color), shape))
}

object v8 {
    /**
     * The fill is drawn in shape's outline, in the unpacked colour.
     */
    @JvmStatic
    fun L(modifier: Modifier, color: Long, shape: Shape): q13 = q13.of(modifier.toCompose().background(color(color), shape))
}

object ln4 {
    /**
     * fraction is the share of the incoming maximum constraints: 1f fills them, and 0.5f fills
     * half in each direction.
     */
    @JvmStatic
    fun b(modifier: Modifier, fraction: Float): q13 = q13.of(modifier.toCompose().fillMaxSize(fraction))

    /**
     * Like b, but only the width; for example 0.5f takes half of the available width.
     */
    @JvmStatic
    fun c(modifier: Modifier, fraction: Float): q13 = q13.of(modifier.toCompose().fillMaxWidth(fraction))

    // NaN leaves a bound open.
    @JvmStatic
    fun e(modifier: Modifier, min: Float, max: Float): q13 = q13.of(modifier.toCompose().heightIn(min.dp, max.dp))

    /**
     * The bounds and defaults mask go to SizeModifiers.widthIn, and the result is wrapped again.
     */
    @JvmStatic
    fun j(modifier: Modifier, min: Float, max: Float, defaults: Int): q13 =
        SizeModifiers.widthIn(modifier.toCompose(), min, max, defaults).let { q13.of(it) }
}

object bx2 {
    /**
     * alpha scales the opacity of everything the modifier's content draws; 0f hides it but keeps
     * its layout space.
     */
    @JvmStatic
    fun J(modifier: Modifier, alpha: Float): q13 = q13.of(modifier.toCompose().alpha(alpha))

    /**
     * Content drawn outside the layout's bounds is cut off.
     */
    @JvmStatic
    fun e0(modifier: Modifier): q13 = q13.of(modifier.toCompose().clipToBounds())
}

// A border's width and colour.
class yt(@JvmField val stroke: BorderStroke)

object m32 {
    /**
     * Wraps a BorderStroke so that g95.j can read its stroke.
     */
    @JvmStatic
    fun a(width: Float, color: Long): yt = yt(BorderStroke(width.dp, color(color)))

    @JvmStatic
    fun M(composer: Composer): ScrollState {
        // The block stores the remembered state in this local; content runs the block before
        // returning, which is why the !! below holds.
        var state: ScrollState? = null
        // rememberScrollState is keyed by its place in composition, so M must be called at the
        // same point on every recomposition to keep the scroll position.
        composer.content { state = rememberScrollState() }
        return state!!
    }

    /**
     * With enabled false, the scroll position is kept but user gestures no longer scroll it.
     */
    @JvmStatic
    fun O(modifier: Modifier, state: ScrollState, enabled: Boolean): q13 = q13.of(modifier.toCompose().verticalScroll(state, enabled))
}

object dm5 {
    /**
     * Keys are held weakly, so an entry disappears once nothing else holds its key strongly.
     */
    @JvmField
    val w = WeakHashMap<Any, Any>()
}

// The window's insets.
class hb5(@JvmField val insets: WindowInsets)

// The window's inset holder: l is the area that content can draw in safely.
class dq2(@JvmField val l: hb5) {
    companion object {
        @JvmStatic
        fun l(composer: Composer): dq2 {
            var insets: WindowInsets? = null
            composer.content { insets = WindowInsets.safeDrawing }
            // Each call builds new dq2 and hb5 holders around the insets it read.
            return dq2(hb5(insets!!))
        }
    }
}

// WindowInsetsSides bits: 15 both horizontal sides, 16 top, 32 bottom.
object fq2 {
    @JvmField
    val e = 15
}

// Insets cut to the sides of a WindowInsetsSides bit set.
class sf2(insets: hb5, sides: Int) {
    /**
     * Computed once at construction from the holder's insets, limited to the sides the bit set
     * chooses.
     */
    @JvmField
    val insets: WindowInsets = insets.insets.only(sides(sides))

    private companion object {
        // Left needs both bits of mask 10 and Right both bits of mask 5, while 16 adds Top and 32
        // adds Bottom. For example, 15 gives Left and Right, 48 gives Top and Bottom, and 2
        // matches none and falls back to Horizontal.
        fun sides(bits: Int): WindowInsetsSides {
            var all: WindowInsetsSides? = null
            fun add(side: WindowInsetsSides) {
                // The first matching side starts the set, and each later one is added with plus.
                all = all?.plus(side) ?: side
            }
            if (bits and 10 == 10) add(WindowInsetsSides.Left)
            if (bits and 5 == 5) add(WindowInsetsSides.Right)
            if (bits and 16 != 0) add(WindowInsetsSides.Top)
            if (bits and 32 != 0) add(WindowInsetsSides.Bottom)
            return all ?: WindowInsetsSides.Horizontal
        }
    }
}

object qq2 {
    /**
     * Pads by the chosen insets; Compose marks them consumed, so nested windowInsetsPadding does
     * not apply them again.
     */
    @JvmStatic
    fun a0(modifier: Modifier, insets: sf2): q13 = q13.of(modifier.toCompose().windowInsetsPadding(insets.insets))
}

// An accessibility role by its Compose number (2 a switch).
class ta4(value: Int) {
    /**
     * value indexes a fixed list: 0 Button, 1 Checkbox, 2 Switch, 3 RadioButton, 4 Tab, 5 Image, 6
     * DropdownList. Anything outside 0 to 6 throws IndexOutOfBoundsException.
     */
    val role: Role = listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image, Role.DropdownList)[value]
}

// A dialog's properties: bit 1 dismisses on Back, bit 2 on a touch outside.
class nw0(flags: Int) {
    /**
     * For example, flags 3 allows both ways of dismissing, 1 only Back, and 0 neither.
     */
    val properties = DialogProperties(dismissOnBackPress = flags and 1 != 0, dismissOnClickOutside = flags and 2 != 0)
}

object ap {
    /**
     * A plain rectangle with no rounding, for content that fills its bounds.
     */
    @JvmField
    val p: Shape = RectangleShape

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun c(onDismiss: () -> Unit, properties: nw0, content: Any) {
        // Dialog calls onDismiss on Back or an outside touch, as properties allow. content is
        // composed with no scope, so it must be one of the scope-less forms that composeIn
        // accepts.
        Dialog(onDismiss, properties.properties) {
            content.composeIn(currentComposer)
        }
    }

    // A toggleable area: bit 2 of defaults leaves it enabled.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun f0(modifier: Modifier, value: Boolean, enabled: Boolean, role: ta4?, onValueChange: Any, defaults: Int): q13 =
        q13.of(modifier.toCompose().toggleable(value, if (defaults and 2 != 0) true else enabled, role?.role, onValueChange = onValueChange as (Boolean) -> Unit))
}

object az {
    // Compose's flow row.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun b(
        modifier: Modifier? = null,
        horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
        verticalArrangement: Arrangement.Vertical = Arrangement.Top,
        itemAlignment: Any? = null,
        maxItemsInEachRow: Int = Int.MAX_VALUE,
        maxLines: Int = Int.MAX_VALUE,
        content: Any,
    ) {
        // Every item aligns to the top of its row, and the Int.MAX_VALUE defaults set no limit on
        // items per row or on lines.
        FlowRow(modifier.toCompose(), horizontalArrangement, verticalArrangement, Alignment.Top, maxItemsInEachRow, maxLines) {
            // The content runs in the FlowRowScope, which is a RowScope, so weight works inside
            // it.
            content.composeIn(this, currentComposer)
        }
    }
}

object ju {
    @JvmStatic
    @Composable
    fun a(modifier: Modifier) {
        // A Box with no content, so it only takes the size and drawing the modifier gives it.
        Box(modifier.toCompose())
    }
}

// A text style with its colour, for the text field.
class f35(@JvmField val style: TextStyle)

object k35 {
    /**
     * Copies the held style with only its colour replaced; the original TextStyle is unchanged.
     */
    @JvmStatic
    fun b(style: TextStyle2, color: Long): f35 = f35(style.style.copy(color = color(color)))
}

// Keyboard options: the keyboard's type (1 text) and its action key (3 search), by their
// Compose numbers.
class r72(keyboardType: Int, imeAction: Int, defaults: Int) {
    /**
     * keyboardType 3 selects the number keyboard and every other value text; imeAction 3 gives
     * Search, 6 Next, 7 Done, and anything else Default.
     */
    val options = KeyboardOptions(
        keyboardType = if (keyboardType == 3) KeyboardType.Number else KeyboardType.Text,
        imeAction = when (imeAction) { 3 -> ImeAction.Search; 7 -> ImeAction.Done; 6 -> ImeAction.Next; else -> ImeAction.Default },
    )
}

class i05(@JvmField val colors: TextFieldColors)

object m42 {
    // The outlined text field's colours: text, container and border, focused and not, then the
    // border when not focused.
    @JvmStatic
    fun l(focusedText: Long, unfocusedText: Long, focusedContainer: Long, unfocusedContainer: Long, cursor: Long, focusedBorder: Long, unfocusedBorder: Long, composer: Composer): i05 {
        // Same pattern as m32.M: OutlinedTextFieldDefaults.colors is composable, so it is read
        // inside the composer and handed out here.
        var colors: TextFieldColors? = null
        composer.content {
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = color(focusedText),
                unfocusedTextColor = color(unfocusedText),
                focusedContainerColor = color(focusedContainer),
                unfocusedContainerColor = color(unfocusedContainer),
                cursorColor = color(cursor),
                focusedBorderColor = color(focusedBorder),
                unfocusedBorderColor = color(unfocusedBorder),
            )
        }
        // Colours the block did not set keep material3's defaults from the current theme.
        return i05(colors!!)
    }
}

object dm2 {
    // material3's outlined text field, one line when singleLine; 0 lines are the default.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(
        value: String,
        onValueChange: Any,
        modifier: Modifier,
        readOnly: Boolean,
        textStyle: f35,
        label: Any?,
        placeholder: Any?,
        leadingIcon: Any?,
        trailingIcon: Any?,
        keyboardOptions: r72,
        keyboardActions: Any?,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        shape: Shape,
        colors: i05,
        composer: Composer,
        changed: Int,
        changed1: Int,
        changed2: Int,
        defaults: Int,
    ) {
        composer.content {
            // label becomes a composable lambda only when it is non-null, so a null label shows
            // none. For maxLines, singleLine forces 1; otherwise 0 or less means Int.MAX_VALUE,
            // and minLines of 0 or less becomes 1. For example, singleLine false with maxLines 0
            // and minLines 3 allows 3 lines up to no limit.
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange as (String) -> Unit,
                modifier = modifier.toCompose(),
                readOnly = readOnly,
                textStyle = textStyle.style,
                label = label?.let { content -> { content.composeIn(currentComposer) } },
                keyboardOptions = keyboardOptions.options,
                singleLine = singleLine,
                maxLines = if (singleLine) 1 else if (maxLines <= 0) Int.MAX_VALUE else maxLines,
                minLines = if (minLines <= 0) 1 else minLines,
                shape = shape,
                colors = colors.colors,
            )
        }
    }
}

/**
 * The field a and the function a share a name; Java reaches them as lz.a and lz.a(container,
 * content). A content value of 0, which as a packed colour is transparent black, is replaced by
 * Palette.e.
 */
object lz {
    // The outlined button's border width in dp.
    @JvmField
    val a = 1f

    // Button colours; a content colour of 0 takes the components' text colour.
    @JvmStatic
    @Composable
    fun a(container: Long, content: Long): ButtonColors =
        ButtonDefaults.outlinedButtonColors(containerColor = color(container), contentColor = color(if (content == 0L) Palette.e else content))
}

/**
 * Fixed padding in dp for each side, with start and end following the layout direction.
 */
class df3(start: Float, top: Float, end: Float, bottom: Float) : PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

// A weight in a row (the share of the width left), as a modifier.
class w92(weight: Float, fill: Boolean) : Modifier by weighted(weight, fill)

/**
 * The cast throws ClassCastException unless vb4.a is a RowScope. With fill true the item takes its
 * whole share of the width left; with false it may be narrower.
 */
private fun weighted(weight: Float, fill: Boolean): Modifier = with(vb4.a as RowScope) { Modifier.weight(weight, fill) }

object p02 {
    /**
     * Declared to return Nothing, so Kotlin callers treat the call as a throw.
     */
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}

// A value that composition locals default to; kind 15 is none.
class nk2(val kind: Byte) : () -> Any? {
    /**
     * staticCompositionLocalOf calls this default only when a value is read without a provider, so
     * a wrong kind throws IllegalStateException at that read, not at construction.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        15 -> null
        else -> throw IllegalStateException("Unknown kind $kind")
    }
}

// A composition local with its default; kind 1 is a static one.
class g21(default: nk2, val kind: Byte) {
    /**
     * Static: changing a provided value recomposes all the content under the provider, not just
     * the places that read it.
     */
    @JvmField
    val local: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf(default)
}

// An icon as a chip shows it.
class ex1(@JvmField val image: ImageVector)
