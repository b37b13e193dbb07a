package unnamed

// TEMPORARY, NOT COMMITTED: names that other helpers own, so that the detail files compile here
// until their branches are merged.

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Shape

class VerticalAlignment(real: Alignment.Vertical) : Alignment.Vertical by real

class CornerShape(real: Shape) : Shape by real

object MaterialTheme {
    @JvmField
    val colors = Any()
}
