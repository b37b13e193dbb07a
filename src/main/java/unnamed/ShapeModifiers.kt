/*
 * Builds Compose modifiers and colours for a surface from primitive arguments. Colours arrive as
 * the raw bits of Color.value and are rebuilt with Color(ULong). withBackground chains an optional
 * graphics layer, an optional border, the background and finally a clip, in that order.
 * resolveContentColor swaps the theme's surface colour for its tonal-elevation variant and passes
 * every other colour through.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material3.LocalAbsoluteTonalElevation
import androidx.compose.material3.LocalTonalElevationEnabled
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Kotlin, so that Color and Dp pass as the value classes they are; colours are their packed longs.
object ShapeModifiers {
    // Material's own absolute tonal elevation local, which this copy once built again.
    @JvmField
    val defaultShape: ProvidableCompositionLocal<Dp> = LocalAbsoluteTonalElevation

    @JvmStatic
    fun withBackground(modifier: Modifier, shape: Shape, backgroundColor: Long, border: BorderStroke?, borderWidth: Float): Modifier {
        // The Modifier companion is the empty modifier, so chaining it adds nothing. With
        // borderWidth 0 and no border, the result is modifier.background(colour,
        // shape).clip(shape).
        val base = Modifier
        // A graphics layer is added only for a positive borderWidth.
        val drawn = modifier.then(if (borderWidth > 0.0f) base.graphicsLayer(shadowElevation = borderWidth, shape = shape, clip = false) else base)
        var borderModifier: Modifier = base
        if (border != null) {
            val width = border.width
            val fill = border.brush
            // The border takes the stroke's own width and brush, drawn along the same shape as the
            // background.
            borderModifier = base.border(width, fill, shape)
        }
        // Clipping is applied last, so the border and background are cut to the shape.
        return drawn.then(borderModifier).background(Color(backgroundColor.toULong()), shape).clip(shape)
    }

    /**
     * Only the surface color is tinted, and only when tonal elevation is enabled. Any other color
     * is returned unchanged.
     */
    @Composable
    @JvmStatic
    fun resolveContentColor(color: Long, elevation: Float): Long {
        val scheme = MaterialTheme.colorScheme
        val darkTheme = LocalTonalElevationEnabled.current
        val default_ = scheme.surface
        // The comparison is exact equality of the packed colour bits, so the same surface colour
        // expressed in another colour space won't match. A tinted result goes back to the caller
        // as packed bits through value.toLong().
        if (Color(color.toULong()) == default_ && darkTheme) {
            // The tint grows with the logarithm of the elevation, and is none at 0 dp.
            return scheme.surfaceColorAtElevation(elevation.dp).value.toLong()
        }
        return color
    }
}
