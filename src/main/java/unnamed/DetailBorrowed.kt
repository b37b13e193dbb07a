package unnamed

// Stand-ins, until the settings branch is merged here, for three names of its RestoreParts.kt
// (the same declarations): delete this file on that merge, and give its MaterialTheme the colors
// member that TrackPickerContent reads.

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Shape

class VerticalAlignment(real: Alignment.Vertical) : Alignment.Vertical by real

class CornerShape(real: Shape) : Shape by real

/** Compose's Material theme, read only for its class's initialization. */
object MaterialTheme {
    @JvmField
    val colors = Any()
}
