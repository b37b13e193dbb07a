package unnamed

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

// The shapes that the screens' drawing code names: RECTANGLE is Compose's RectangleShape.
object Animations {
    @JvmField
    val RECTANGLE: Shape = RectangleShape
}
