/*
 * Supporting types and bridges for a family of composable lambdas: value holders for what each
 * kind shows, delegating wrappers around Compose interfaces, static entry points into layout, text
 * measuring and progress indicators, and a text field's tap and size handling. Several values
 * travel as packed longs, where IntSize and text ranges keep the first number in the high 32 bits
 * and the second in the low. On the pointer path, PointerHandler stores the field's size through
 * UnitAction, then turns each tap into EditorAction, which marks the editor focused and not
 * dragging.
 */
@file:JvmName("SheetLambdaParts")

package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// What ComposeLambda2's kinds take and call: the licence's devices (0), a progress box (1), info
// rows (2), an error callback (3), a text field's selection (4), a snapshot's time (5), the guide
// picture (6), section chips (7), a subscription (8), a label/value form (9), the search's hint
// and no-match note (10, 11), a caption (12), a resource (13), a text field's pointer input (14).

/** A device on the licence (kind 0): its name and the date it was added. */
class TvShow(@JvmField val title: String?, @JvmField val date: String?)

/** An info row (kind 2): its line and the one under it. */
class InfoItem(@JvmField val primary: String, @JvmField val secondary: String?)

/** A layout modifier that a box is given (kind 1). */
class LayoutElement(@JvmField val modifier: Modifier)

/** The content that a box holds (kind 6: the guide's picture). */
class ContentHolder(@JvmField val content: Any)

/** The section chips (kind 7): the sections, then plain names. */
class Sections(@JvmField val items: List<Section>, @JvmField val names: List<String>)

/** The section a search starts in (kind 10); none searches channels first. */
interface SectionRef

/** A caption (kind 12): its text. */
open class Caption(@JvmField val text: String)

/** One line of a label/value form (kind 9): its label; ItemContent kind 1 shows it, kind 0 the value. */
class Choice(@JvmField val text: String?, @JvmField val value: String?)

/** A choice's label (kind 1) or value (kind 0). */
class ItemContent(@JvmField val choice: Choice, @JvmField val kind: Byte) : ComposeFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        // Kind 1 shows the label in the serif style and secondary colour; any other kind shows the
        // value. A null text shows as an empty string, and the scope becomes the modifier only
        // when it is one.
        Widgets.text((if (kind.toInt() == 1) choice.text else choice.value).orEmpty(), if (kind.toInt() == 1) TypeStyles.serif22W300Lh11 else TypeStyles.sans13W0Lh14,
            if (kind.toInt() == 1) Palette.secondary else Palette.primary, (scope as? Modifier))
    }
}

/** The empty modifier that a plain label is given (kind 7). */
class NoDecoration : UiModifier by ModifierCompanion

/** A composable slot called with a scope or modifier, the composer and the changed flags. */
interface ComposeSlot {
    fun invoke(scope: Any?, composer: Any?, changed: Any?): Any?
}

/** A box's content scope, as kind 6 hands it to the picture. */
object ContentScopes {
    /**
     * Every BoxScope call is delegated to Compose's own box scope instance, so align and
     * matchParentSize behave as they do inside Box.
     */
    @JvmField
    val defaultScope: ScopeHolder = object : ScopeHolder, BoxScope by ContentScopes.boxScope() {}

    /**
     * The class and its INSTANCE field are found by reflection. If either can't be found,
     * initialising ContentScopes throws.
     */
    private fun boxScope(): BoxScope = Class.forName("androidx.compose.foundation.layout.BoxScopeInstance").getField("INSTANCE").get(null) as BoxScope
}

/** The key that a node setter (ComposeKeys) sets. */
class SlotKey(@JvmField val setter: Function2<*, *, *>)

/** Compose's node updates (Updater.set) under the code's name. */
object NodeUpdater {
    @JvmStatic
    fun set(key: SlotKey, composer: androidx.compose.runtime.Composer, value: Any?) {
        LayoutFunctions.set(key.setter, composer, value)
    }

    // After the key hash: the node's deactivation check (Updater.reconcile).
    @JvmStatic
    fun commit(composer: androidx.compose.runtime.Composer) {
        RuntimeFunctions.applyKeyHash(composer)
    }

    /**
     * Each call wraps a new mutableStateOf, so two calls never share state.
     */
    @JvmStatic
    fun stateOf(value: Any?): ValueState = ValueState(mutableStateOf(value))
}

/** The layout nodes' constructor. */
object LayoutNodes {
    @JvmField
    val factory: NodeFactory = NodeFactories.defaultFactory
}

/** A column's cross-axis alignment. */
class CrossAlignment(real: Alignment.Horizontal) : Alignment.Horizontal by real

/** A row's measure policy (kind 9's side-by-side lines). */
class ThumbState(real: MeasurePolicy) : MeasurePolicy by real

object ThumbFactory {
    @JvmStatic
    fun create(arrangement: ThumbConfig, alignment: Alignment.Vertical, composer: androidx.compose.runtime.Composer, changed: Int): ThumbState =
        ThumbState(RowLayouts.rowPolicy(arrangement.arrangement(), alignment, composer, changed))
}

/** Dp values as floats. */
object Dps {
    /**
     * The value comes back unchanged, with no density conversion: 16f stays 16f.
     */
    @JvmStatic
    fun dp(value: Float): Float = value
}

object DpMath {
    /**
     * The result is negative, zero or positive as a is below, equal to or above b; compare(8f,
     * 12f) is negative.
     */
    @JvmStatic
    fun compare(a: Float, b: Float): Int = a.compareTo(b)
}

/** A box's measure policy, and a 60 dp progress indicator (kind 1). */
object Progress {
    /**
     * The method is looked up by reflection on every call. If the class or method can't be found,
     * create throws.
     */
    @JvmStatic
    fun create(alignment: Alignment, propagateMinConstraints: Boolean): LayoutPolicy = LayoutPolicy(
        // Compose's cached box policy (Box's own, published for its inline callers).
        Class.forName("androidx.compose.foundation.layout.BoxKt").getMethod("maybeCachedBoxMeasurePolicy", Alignment::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, alignment, propagateMinConstraints) as MeasurePolicy,
    )

    @JvmStatic
    @Composable
    fun showProgress(modifier: Modifier) {
        CircularProgressIndicator(modifier.toCompose(), color = Color(Palette.accentColor.toULong()))
    }

    // The player's spinner: cap 0 leaves Compose's default cap, a track colour 0 none.
    @JvmStatic
    @Composable
    fun spinner(modifier: androidx.compose.ui.Modifier, color: Long, strokeWidth: Float, trackColor: Long, cap: Int, gap: Float) {
        // cap 0 gives StrokeCap.Square and any other value Round, so cap 2 draws rounded ends. A
        // track colour of 0L becomes Transparent, and the test tag lets UI tests find the
        // indicator.
        CircularProgressIndicator(modifier.testTag("spinner"), Color(color.toULong()), strokeWidth.dp, if (trackColor == 0L) Color.Transparent else Color(trackColor.toULong()), if (cap == 0) StrokeCap.Square else StrokeCap.Round)
    }
}

/** A caption's mark before its text (kind 12): its initial. */
object Captions {
    @JvmStatic
    @Composable
    fun showCaption(caption: Caption) {
        // An empty text gives an empty mark, and "news" shows "N". uppercase() uses the invariant
        // locale, so the mark doesn't depend on the device language.
        Widgets.text(caption.text.take(1).uppercase(), TypeStyles.mono11W0Lh14, Palette.accentColor, Modifier.size(20.dp))
    }
}

// Text measuring (kind 9): the consumed font resolver, density and layout direction make the
// measurer (MeasureCache), a type style with the base style is what is measured.
class FontResolver(@JvmField val real: FontFamily.Resolver)

class DensityUnits(@JvmField val real: Density) : PixelDensity(real.density)

enum class SizeClass { Ltr, Rtl }

class BaseTextStyle(@JvmField val style: TextStyle)

class MeasuredStyle(@JvmField val style: TextStyle)

class MeasureResult(@JvmField val packedSize: Long)

class MeasureCache(fontResolver: FontResolver, density: DensityUnits, sizeClass: SizeClass) {
    /**
     * Rtl maps to LayoutDirection.Rtl and anything else to Ltr.
     */
    private val measurer = TextMeasurer(fontResolver.real, density.real, if (sizeClass == SizeClass.Rtl) LayoutDirection.Rtl else LayoutDirection.Ltr)

    /**
     * For example, a text measuring 120 by 40 pixels packs to (120 shl 32) or 40; width and height
     * are never negative, so the low half doesn't spill into the high half.
     */
    companion object {
        /** The text's size in pixels, packed as IntSize (width in the high 32 bits). */
        @JvmStatic
        fun measure(cache: MeasureCache, text: String, style: MeasuredStyle): MeasureResult = MeasureResult(cache.measurer.measure(text, style.style).size.let { (it.width.toLong() shl 32) or it.height.toLong() })
    }
}

object TextMeasures {
    @JvmField
    val defaultTextStyle = BaseTextStyle(TextStyle.Default)

    /**
     * TextStyle.merge lets the given style's set values win over the base and keeps the base
     * wherever the given style leaves a value unspecified.
     */
    @JvmStatic
    fun measuredStyle(style: TextStyle2, base: BaseTextStyle): MeasuredStyle = MeasuredStyle(base.style.merge(style.style))
}

object TextConfig {
    @JvmField
    val base = TextMeasures.defaultTextStyle
}

// A text field's selection (kind 4) and pointer input (kind 14).
enum class Affinity { None, Upstream, Downstream }

/** A text field's interaction state. */
class Editor {
    /**
     * A new editor starts unfocused, not dragging and with no affinity; a press sets focused and
     * clears dragging.
     */
    var dragging = false
    var focused = false
    var affinity = Affinity.None
}

/** A field's text. */
class FieldText(@JvmField val text: String)

/** A field's value: its text, the selection (start in the high, end in the low 32 bits) and composition. */
class SelectionChange(@JvmField val annotatedString: FieldText, @JvmField val selection: Long, @JvmField val composition: Any?)

/** Where a field's new values go. */
class FieldState {
    /**
     * flow is the holder itself, so writes through flow and through this object reach the same
     * state.
     */
    @JvmField
    val flow: FieldState = this

    @JvmField
    val value: MutableState<SelectionChange?> = mutableStateOf(null)

    /**
     * SelectionChange doesn't override equals, so each emitted instance counts as a change and
     * recomposes its readers, even with the same text and selection.
     */
    fun emit(change: SelectionChange) {
        value.value = change
    }
}

class TextFieldController(
    @JvmField val offsetMapping: androidx.compose.ui.text.input.OffsetMapping,
    @JvmField val enabled: Boolean,
    @JvmField val value: SelectionChange,
    @JvmField val editor: Editor,
    @JvmField val stateHolder: FieldState,
)

object TextRangeUtils {
    /**
     * The end is masked to 32 bits so that a negative end can't fill the high half; make(3, 7)
     * gives (3 shl 32) or 7.
     */
    @JvmStatic
    fun make(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
}

/** A field's size in pixels (packed as IntSize). */
class SizeValue(@JvmField val packed: Long)

class ValueState(real: MutableState<Any?>) : MutableState<Any?> by real

/** An action without arguments that produces its result. */
interface Producer {
    fun produce(): Any?
}

/** A press on the field (kind 1): it takes the focus and ends a drag. */
class EditorAction(@JvmField val editor: Editor, @JvmField val size: ValueState, @JvmField val kind: Byte) : Producer {
    /**
     * The method returns the stored size, which is a SizeValue once measured and the state's
     * initial value before that.
     */
    override fun produce(): Any? {
        editor.focused = true
        editor.dragging = false
        return size.value
    }
}

/** The field's measured size (kind 0) kept in its state. */
class UnitAction(@JvmField val density: DensityUnits, @JvmField val size: ValueState, @JvmField val kind: Byte) : Analytics {
    override fun invoke(value: Any?): Any? {
        // The value must be a Long, such as the packed size PointerHandler sends; any other type
        // throws ClassCastException.
        size.value = SizeValue(value as Long)
        return Unit
    }
}

/** The field's pointer input (kind 10): its size is kept, and a tap is the press action. */
class PointerHandler(@JvmField val action: Producer, @JvmField val update: Analytics, @JvmField val kind: Byte) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The size is stored each time the pointer block starts, before any tap, so EditorAction
        // can read it after the first press.
        update.invoke((size.width.toLong() shl 32) or size.height.toLong())
        // detectTapGestures suspends until the pointer input is cancelled. Each completed tap
        // calls produce, and its result is discarded.
        detectTapGestures { action.produce() }
    }
}

class PointerKey

object PointerDefaults {
    @JvmField
    val key = PointerKey()
}

/** A snapshot's time, as kind 5 records it. */
class Marker(@JvmField val time: Long)
