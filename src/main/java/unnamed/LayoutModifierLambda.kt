/*
 * Places one measured child inside a layout x wide and y high, at the offset that the node's
 * alignment callback gives for the leftover space.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// Kotlin, so that the value classes IntSize and IntOffset pass as they are.
class LayoutModifierLambda(
    @JvmField val layoutNode: AlignmentNode,
    @JvmField val x: Int,
    @JvmField val placeable: Placeable,
    @JvmField val y: Int,
    @JvmField val layoutScope: MeasureScope
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        val layoutNode = this.layoutNode
        val alignment = layoutNode.alignmentCallback
        val place = this.placeable
        // Remaining space: width and height left over around the placeable.
        val packedSize = IntSize(this.x - place.width, this.y - place.height)

        // Alignment turns the leftover space and layout direction into the placement offset.
        val offset: IntOffset = alignment(packedSize, this.layoutScope.layoutDirection)
        // Example: a 100 by 50 layout with a 60 by 20 placeable leaves IntSize(40, 30) for the
        // callback; a placeable larger than the layout gives negative space.
        with(scope) { place.place(offset) }
    }
}
