package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ScaleAnimator(
    val targetScale: Float,
    val scaler: Scaler,
    val listener: Listener
) {

    suspend operator fun invoke(scope: CoroutineScope): Float {
        val target = targetScale
        // Targets within ±1, and NaN, return unchanged with no animation, so 0.8 gives 0.8.
        if (!(Math.abs(target) > 1.0f)) {
            return target
        }
        // This starts at the full target and is what gets returned, unless the step or a
        // cancellation changes it.
        val remaining = Ref.FloatRef()
        remaining.element = target
        val last = Ref.FloatRef()
        val animation = Animation(target, 28)
        try {
            val spec = scaler.spec
            val step = Helper(last, listener, remaining, scaler, 6)
            val initialValue = animation.valueState.value
            val velocity = animation.velocityVector
            val converter = floatConverter
            Timing.run(animation, Scaled(spec, converter, initialValue, velocity), Long.MIN_VALUE, step)
        } catch (e: CancellationException) {
            // Keep whatever velocity the interrupted animation had left
            remaining.element = animation.converter.fromVector(animation.velocityVector)
        }
        return remaining.element
    }
}
