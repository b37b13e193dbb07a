/*
 * Supplies the colours, shapes, ripples, sizes and semantics that ThemedSurface composes from
 * material3. ThemeHolder.colors reads the scheme's surface colour through the composer, and the
 * shape helpers wrap RoundedCornerShape in the code's own Shape delegates. Ripples and
 * TouchTargets give the click indication and the minimum touch size, and DpSizes unpacks a packed
 * size into its two floats.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer

// ThemedSurface's parts: its colours, shape and the click handling of its box, on material3.

// Container and content colours, enabled and disabled (packed Color values).
class ThemeHolder(
    @JvmField val containerColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val disabledContainerColor: Long,
    @JvmField val disabledContentColor: Long,
) {
    companion object {
        // Material3's colour scheme of the composition.
        @JvmStatic
        fun colors(composer: androidx.compose.runtime.Composer): ThemeColors {
            var surface = 0L
            // The surface Color's packed bits are kept as a Long, the same packed form that
            // ThemeHolder's fields use.
            composer.content { surface = androidx.compose.material3.MaterialTheme.colorScheme.surface.value.toLong() }
            return ThemeColors(surface)
        }
    }
    // The navigation items' colours made from this theme, once.
    @JvmField
    var navColors: ButtonColors? = null
}

// The colours that ThemedSurface takes its defaults from; it caches its button colours here.
class DefaultColors {
    @JvmField
    var cachedButtonColors: ThemeHolder? = null
}

object ColorSchemes {
    /**
     * When no provider supplies a value, the DefaultColors from this factory is used, with
     * cachedButtonColors still null.
     */
    @JvmField
    val LOCAL = staticCompositionLocalOf { DefaultColors() }
}

class SurfaceShape(real: Shape) : Shape by real

class RoundedShape(real: Shape) : Shape by real

/**
 * rounded is 8 dp, ROUNDED 12 dp and standard 16 dp; rounded(radius) takes its radius in dp, so
 * rounded(8f) gives the same corners as the rounded field.
 */
object Shapes {
    @JvmField
    val rounded = RoundedShape(RoundedCornerShape(8.dp))

    @JvmField
    val ROUNDED = RoundedShape(RoundedCornerShape(12.dp))

    @JvmStatic
    fun rounded(radius: Float): RoundedShape = RoundedShape(RoundedCornerShape(radius.dp))

    @JvmField
    val circle = CornerShape(androidx.compose.foundation.shape.CircleShape)
    // A panel's corners.
    @JvmStatic
    fun standard(): RoundedShape = RoundedShape(RoundedCornerShape(16.dp))
}

object Tokens {
    // The shape key of a surface, its padding and icon size in dp.
    const val SURFACE_SHAPE: Int = 0
    const val PADDING: Float = 12f
    const val ICON_SIZE: Float = 24f

    @JvmStatic
    fun buffer(flow: Flow<*>, capacity: Int): Flow<*> = flow.buffer(capacity)
}

object ShapeResolver {
    @JvmStatic
    fun resolve(key: Int, composer: androidx.compose.runtime.Composer): SurfaceShape = SurfaceShape(RoundedCornerShape(20.dp))
}

class InteractionSource : MutableInteractionSource by MutableInteractionSource()

class RippleTheme

object RippleDefaults {
    @JvmField
    val INSTANCE = RippleTheme()
}

object Ripples {
    // bits of defaults: 1 bounded, 2 radius, 4 colour left at their defaults.
    @JvmStatic
    fun ripple(radius: Float, defaults: Int): Indication =
        if (defaults and 2 != 0) ripple() else ripple(radius = radius.dp)

    // The indication drawn for the interactions of the source.
    @JvmStatic
    fun indication(modifier: Modifier, interactions: IndicationSpec, indication: Indication): Modifier = modifier.indication(interactions, indication)
}

object TouchTargets {
    @JvmField
    val MINIMUM: Modifier = Modifier.minimumInteractiveComponentSize()
}

object DpSizes {
    /**
     * Example: a size whose high 32 bits hold the float bits of 48f and whose low 32 bits hold
     * those of 24f gives width 48 and height 24; each half is read as raw float bits, not as an
     * integer.
     */
    @JvmStatic
    fun width(size: Long): Float = Float.fromBits((size shr 32).toInt())

    @JvmStatic
    fun height(size: Long): Float = Float.fromBits(size.toInt())
}

// A click role as Compose's Role value (0 button).
class ClickRole(@JvmField val value: Int) {
    /**
     * Any value outside 1 to 5, including 0, gives Role.Button.
     */
    val role: Role
        get() = when (value) {
            1 -> Role.Checkbox
            2 -> Role.Switch
            3 -> Role.RadioButton
            4 -> Role.Tab
            5 -> Role.Image
            else -> Role.Button
        }
}

// The semantics block of a surface (kind 10: a button).
class ModifierLambda(@JvmField val kind: Byte) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The body is empty for every kind, so semantics built with this add no properties.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}

/**
 * Delegates to Modifier.semantics with the block, so the block's properties apply wherever this
 * modifier is placed.
 */
class ModifierNodeLambda(block: (SemanticsPropertyReceiver) -> Unit) : Modifier by Modifier.semantics(properties = block)

class DpPadding(start: Float, top: Float, end: Float, bottom: Float) : PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

// A text style with its colour, for a text field.
class StyledText(@JvmField val style: TextStyle)

object TextFieldColorsHelper {
    @JvmStatic
    fun styled(style: TextStyle2, color: Long): StyledText = StyledText(style.style.copy(color = Color(color.toULong())))
}

// Keyboard options: capitalization, IME action (Compose's values) and the bits of the defaults.
class KeyboardConfig(@JvmField val capitalization: Int, @JvmField val imeAction: Int, @JvmField val defaults: Int)

// The theme's colours that the sheets read (packed).
class ThemeColors(@JvmField val surface: Long)
