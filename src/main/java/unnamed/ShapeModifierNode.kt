package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** A modifier chain cut to a shape. */
class ShapeModifierNode(val chain: Modifier, val shape: Shape) : Modifier by chain.clip(shape)
