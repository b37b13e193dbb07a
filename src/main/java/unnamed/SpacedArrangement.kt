/*
 * Builds a Compose spacedBy arrangement once, in the secondary constructor, and delegates every
 * HorizontalOrVertical method to it. Without an alignment, plain spacedBy is used; otherwise the
 * alignment function is wrapped as a horizontal or a vertical Alignment, and both route through
 * offset.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Compose's spaced arrangement (Arrangement.spacedBy) as the screens build it: space in dp,
// mirrored in right-to-left layouts when rtlMirror, alignment placing the children in the room they
// leave (it is given that room and the layout direction, and answers the offset). The real
// arrangement does the work.
class SpacedArrangement private constructor(real: Arrangement.HorizontalOrVertical) : Arrangement.HorizontalOrVertical by real {
    constructor(space: Float, rtlMirror: Boolean, alignment: Function2<*, *, *>?) : this(
        when {
            alignment == null -> Arrangement.spacedBy(space.dp)
            // The alignment receives the free room, room minus the children's size: room 300 with
            // size 200 passes 100. The vertical branch passes Ltr as the direction.
            rtlMirror -> Arrangement.spacedBy(space.dp, Alignment.Horizontal { size, room, direction -> offset(alignment, room - size, direction) })
            else -> Arrangement.spacedBy(space.dp, Alignment.Vertical { size, room -> offset(alignment, room - size, LayoutDirection.Ltr) })
        } as Arrangement.HorizontalOrVertical
    )

    private companion object {
        // The alignment may answer any Number; toInt truncates a fractional one, so 12.7 gives 12.
        @Suppress("UNCHECKED_CAST")
        fun offset(alignment: Function2<*, *, *>, room: Int, direction: LayoutDirection): Int =
            ((alignment as Function2<Any?, Any?, Any?>).invoke(room, direction) as Number).toInt()
    }
}
