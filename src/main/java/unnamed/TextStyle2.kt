/*
 * Builds one Compose TextStyle when constructed and exposes it through both interfaces. The
 * companion's copyOf returns the same instance, and vn3 adds nothing but its name.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// One of the app's type styles (TypeStyles): family, size in sp, weight, letter spacing and line
// height in em. Bits of defaults mark the arguments left at their defaults: 4 the weight, 8 the
// letter spacing. style is the Compose text style they make.
open class TextStyle2(family: FontFamily, fontSize: Float, weight: Int, letterSpacing: Float, lineHeight: Float, defaults: Int) : TypeStyle, TextStyleSpec {
    override val style: TextStyle = TextStyle(
        fontFamily = family,
        fontSize = fontSize.sp,
        fontWeight = if (defaults and 4 != 0) null else FontWeight(weight),
        letterSpacing = if (defaults and 8 != 0) TextUnit.Unspecified else letterSpacing.em,
        lineHeight = lineHeight.em,
    )

    companion object {
        // A copy of an (immutable) style is the style itself.
        @JvmStatic
        fun copyOf(style: TextStyle2): TextStyle2 = style
    }
}

// A type style under the paywall's name: the Compose text style it makes.
interface TypeStyle {
    val style: TextStyle
}

// A type style under the shared components' name (TypeStyles.f, i, m, ...).
class vn3(family: FontFamily, fontSize: Float, weight: Int, letterSpacing: Float, lineHeight: Float, defaults: Int) :
    TextStyle2(family, fontSize, weight, letterSpacing, lineHeight, defaults)
