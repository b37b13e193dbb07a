/*
 * Shared drawing values and a flow helper: RECTANGLE is a static field for Java callers, and
 * asFlow returns the same state flow typed as Flow.
 */
package unnamed

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

// The shapes that the screens' drawing code names: RECTANGLE is Compose's RectangleShape.
object Animations {
    @JvmField
    val RECTANGLE: Shape = RectangleShape

    /** A state flow read as the plain flow of its values (the session's events). */
    @JvmStatic
    fun <T> asFlow(state: StateFlow<T>): Flow<T> = state
}
