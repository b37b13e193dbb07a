package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// A press handler of a clickable: a Kotlin suspend function, which keeps the state across the
// release wait that this copy once kept by hand.
class FlowCollectContinuation(
    @JvmField val scope: CoroutineScope,
    @JvmField val source: MutableInteractionSource,
    @JvmField val sink: MutableState<PressInteraction.Press?>,
    p0: Continuation<*>?
) : suspend (PressGestureScope, Offset) -> Unit {

    /**
     * Each call runs with its own press and offset, so one instance serves every press.
     */
    override suspend fun invoke(p1: PressGestureScope, p2: Offset) {
        val hy = p1
        val q = p2
        // The press job starts before the await, so it runs whether or not tryAwaitRelease
        // suspends.
        scope.launch {
            val press = PressInteraction.Press(q)
            source.emit(press)
            sink.value = press
        }
        // The result tells a release from a cancel; the release job starts only after the await
        // completes.
        val booleanValue = hy.tryAwaitRelease()
        scope.launch {
            sink.value?.let { source.emit(if (booleanValue) PressInteraction.Release(it) else PressInteraction.Cancel(it)) }
            sink.value = null
        }
    }
}
