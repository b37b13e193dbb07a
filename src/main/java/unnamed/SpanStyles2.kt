/*
 * Holds span-style data with each Compose value kept packed or wrapped: colours, sizes and offsets
 * as Long, styles and masks as Int. Only ColorValue.withAlpha computes anything. ContentColors
 * supplies a white default for readers with no provider above them.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

// The parts of a span style that the clipboard code writes, as packed values.
class SpanRange(@JvmField val item: Any?, @JvmField val start: Int, @JvmField val end: Int)

/**
 * A plain holder; absent parts are null, or a packed Long for colours and text units.
 */
class SpanStyleData(
    @JvmField val foreground: ColorWrapper,
    @JvmField val fontSize: Long,
    @JvmField val fontWeight: FontWeight?,
    @JvmField val fontStyle: FontStyle?,
    @JvmField val fontSynthesis: FontSynthesis?,
    @JvmField val fontFeatureSettings: String?,
    @JvmField val letterSpacing: Long,
    @JvmField val baselineShift: TextScale?,
    @JvmField val geometricTransform: ShadowOffset?,
    @JvmField val background: Long,
    @JvmField val textDecoration: TextDirection?,
    @JvmField val shadow: TextShadow?,
)

/**
 * color() answers the packed value unchanged.
 */
class ColorWrapper(@JvmField val value: Long) {
    fun color(): Long = value
}

class FontStyle(@JvmField val value: Int)

class FontSynthesis(@JvmField val value: Int)

class TextScale(@JvmField val value: Float)

class ShadowOffset(@JvmField val scaleX: Float, @JvmField val skewX: Float)

class TextDirection(@JvmField val mask: Int)

class TextShadow(@JvmField val color: Long, @JvmField val offset: Long, @JvmField val blurRadius: Float)

// A packed Color; the local content colour of ThemedSurface's content.
class ColorValue(@JvmField val value: Long) {
    companion object {
        const val UNSPECIFIED: Long = 16L
        const val TRANSPARENT: Long = 0L

        /**
         * Reads the Long as a ULong-backed Color, replaces only its alpha and packs it back, so
         * the other channels and the colour space stay as given.
         */
        @JvmStatic
        fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}

object ContentColors {
    @JvmField
    val LOCAL = compositionLocalOf { ColorValue(Color.White.value.toLong()) }
}

object ValueEquality {
    /**
     * Compares packed Longs bit for bit, so two values are equal only when every field matches.
     */
    @JvmStatic
    fun equal(a: Long, b: Long): Boolean = a == b
}

object TextUnits {
    const val UNSPECIFIED: Long = 0L

    @JvmStatic
    fun equal(a: Long, b: Long): Boolean = a == b
}

// An edited text: its string and the selection packed as TextRanges reads it.
class TextFieldValue(@JvmField val text: Content, @JvmField val selection: Long) {
    class Content(@JvmField val text: String)
}
