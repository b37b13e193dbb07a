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
// release wait.
class FlowCollectContinuation(
    @JvmField val scope: CoroutineScope,
    @JvmField val source: MutableInteractionSource,
    @JvmField val sink: MutableState<PressInteraction.Press?>,
    p0: Continuation<*>?
) : suspend (PressGestureScope, Offset) -> Unit {

    /**
     * Each call runs with its own press and offset, so one instance serves every press.
     */
    override suspend fun invoke(pressScope: PressGestureScope, offset: Offset) {
        // The press job starts before the await, so it runs whether or not tryAwaitRelease
        // suspends.
        scope.launch {
            val press = PressInteraction.Press(offset)
            source.emit(press)
            sink.value = press
        }
        // The result tells a release from a cancel; the release job starts only after the await
        // completes.
        val released = pressScope.tryAwaitRelease()
        scope.launch {
            sink.value?.let { source.emit(if (released) PressInteraction.Release(it) else PressInteraction.Cancel(it)) }
            sink.value = null
        }
    }
}
