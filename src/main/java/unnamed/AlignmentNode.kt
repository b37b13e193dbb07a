package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/** A wrap-content layout's alignment: the leftover space and direction give the child's offset. */
class AlignmentNode(@JvmField var alignmentCallback: (IntSize, LayoutDirection) -> IntOffset)
