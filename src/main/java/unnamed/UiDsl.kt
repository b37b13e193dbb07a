/*
 * Lets Java code call Compose layout functions whose parameters are value classes. Each wrapper
 * turns a float into dp, or an int of bits into WindowInsetsSides, and then calls the Compose
 * function.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The player screen's layout calls whose Compose parameters are value classes (Dp,
// WindowInsetsSides) that its Java code can't pass: sizes in dp as floats, sides as their bits.
object UiDsl {
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    // A set bit of defaults (1 start, 2 top, 4 end, 8 bottom) leaves that side unpadded.
    @JvmStatic
    fun paddingSides(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            start = if (defaults and 1 != 0) 0.dp else start.dp,
            top = if (defaults and 2 != 0) 0.dp else top.dp,
            end = if (defaults and 4 != 0) 0.dp else end.dp,
            bottom = if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    // sides holds Compose's WindowInsetsSides bits: 16 top, 32 bottom, 9 start, 6 end (15 both).
    @JvmStatic
    fun only(insets: WindowInsets, sides: Int): WindowInsets {
        // Bits 16 and 32 each add one side. Start needs both 1 and 8, and end needs both 2 and 4.
        // So sides 48 gives top and bottom, 15 gives start and end, and 8 alone adds nothing.
        val parts = listOfNotNull(
            WindowInsetsSides.Top.takeIf { sides and 16 != 0 },
            WindowInsetsSides.Bottom.takeIf { sides and 32 != 0 },
            WindowInsetsSides.Start.takeIf { sides and 9 == 9 },
            WindowInsetsSides.End.takeIf { sides and 6 == 6 },
        )
        // The sides are joined with plus. If sides sets none of the checked bits, the list is
        // empty and reduce throws UnsupportedOperationException.
        return insets.only(parts.reduce { all, side -> all + side })
    }
}
