/*
 * Suspends until the next frame of the composition's frame clock and hands the frame time to a
 * callback. It also adapts a listener into a flow collector, and StateCollector casts every
 * emitted value to StateValue before calling onState.
 */
package unnamed

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.flow.FlowCollector

// CoroutineTask kind 0: after the next frame, an owner's states go to a listener.

/** Waits for the next frame of the context's frame clock and runs the action with its time. */
suspend fun <R> awaitAction(action: (Long) -> R): R = withFrameNanos(action)

/** A frame callback; kind 7 only marks the frame that was waited for. */
class FrameAction(@JvmField val kind: Byte) : (Long) -> Unit {
    // Ignores the frame time: resuming after the frame is its whole effect.
    override fun invoke(frameTimeNanos: Long) {
    }
}

/**
 * The collector that hands each state of a flow to a listener (kind 0). StateCollector.kt's class,
 * not yet in the build, keeps its own constructor.
 */
fun StateCollector(listener: StateListener, kind: Int): FlowCollector<Any?> =
    FlowCollector { value -> listener.onState(value as StateValue) }
