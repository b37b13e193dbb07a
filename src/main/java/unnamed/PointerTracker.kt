/*
 * Turns a stream of pointer positions into gesture deltas, using two slop distances in pixels.
 * trackPointer takes one position at a time, and the first position it sees becomes the down
 * point. The gesture starts only when a position lies more than outerPx from that down point.
 * After that, activeGesture holds the last reported point, and only moves of at least innerPx from
 * it are sent.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.channels.ReceiveChannel

// CoroutineTask kind 7: a pointer's positions followed against a target.

/** Dp to pixels at this density. */
fun Density.toPx(dp: Float): Float = Dp(dp).toPx()

/**
 * A gesture starts once the pointer has moved past the outer slop from where it was first seen;
 * from then on each move of at least the inner slop goes to the target as a delta.
 */
class PointerTracker(
    val events: ReceiveChannel<Offset>,
    val density: Density,
    val target: (Offset) -> Unit
) {
    var activeGesture: Offset? = null
    private var down: Offset? = null

    fun trackPointer(target: (Offset) -> Unit, event: Offset, outerPx: Float, innerPx: Float) {
        val last = activeGesture
        if (last == null) {
            val from = down ?: event.also { down = it }
            // The move must be strictly past the outer slop: with outerPx 10, a move of exactly 10
            // doesn't start the gesture. The first delta is measured from the down point.
            if ((event - from).getDistance() > outerPx) {
                activeGesture = event
                target(event - from)
            }
        } else if ((event - last).getDistance() >= innerPx) {
            activeGesture = event
            target(event - last)
        }
    }
}
