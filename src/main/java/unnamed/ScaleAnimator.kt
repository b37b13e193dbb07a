/*
 * Runs a decay animation that feeds its per-frame change into a ScrollScope and returns the
 * velocity left when it stops, like a fling. targetScale is used as the starting velocity, and
 * values with magnitude at most 1 are returned unchanged without animating.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.ScrollScope
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ScaleAnimator(
    val targetScale: Float,
    val scaler: Scaler,
    val listener: ScrollScope
) {

    suspend operator fun invoke(scope: CoroutineScope): Float {
        val target = targetScale
        // For example, a target of 0.8f is returned at once, while -1.5f animates.
        if (!(Math.abs(target) > 1.0f)) {
            return target
        }
        val remaining = Ref.FloatRef()
        remaining.element = target
        val last = Ref.FloatRef()
        // The value starts at 0 and target is the initial velocity, so value minus last is the
        // distance to scroll since the previous frame.
        val animation = AnimationState(0.0f, target)
        try {
            val spec = scaler.spec
            // Each frame scrolls by the step's change; a scroll that falls short ends the fling.
            animation.animateDecay(spec) {
                val delta = value - last.element
                val consumed = listener.scrollBy(delta)
                last.element = value
                remaining.element = velocity
                if (Math.abs(delta - consumed) > 0.5f) cancelAnimation()
            }
        } catch (e: CancellationException) {
            // Keep whatever velocity the interrupted animation had left
            remaining.element = animation.typeConverter.convertFromVector(animation.velocityVector)
        }
        return remaining.element
    }
}
