/*
 * Turns pointer Enter and Exit events into hover interactions on a MutableInteractionSource,
 * keeping at most one open Enter in session. Pointer events launch suspending emits on the node's
 * coroutine scope. Detach and pointer-input cancellation close any open session without
 * suspending, through tryEmit, so an emitted Enter can still get its Exit when no coroutine can
 * run.
 */
package unnamed

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.launch

class PlaybackHandler : Modifier.Node(), PointerInputModifierNode {
    /**
     * Must be assigned before the first Enter event reaches emitEnter.
     */
    lateinit var interactionSource: MutableInteractionSource
    var session: HoverInteraction.Enter? = null

    override fun onDetach() {
        tryEmitExit()
    }

    override fun onPointerEvent(source: PointerEvent, mode: PointerEventPass, timestamp: IntSize) {
        if (mode == PointerEventPass.Main) {
            val ready = source.type
            // Only Main-pass Enter and Exit events start work; others are ignored.
            if (ready == PointerEventType.Enter) {
                coroutineScope.launch { emitEnter() }
                return
            }
            if (ready == PointerEventType.Exit) {
                coroutineScope.launch { emitExit() }
            }
        }
    }

    suspend fun emitEnter() {
        // A second Enter while one is open is ignored, so repeated Enter events do not stack hover
        // interactions.
        if (session == null) {
            val loader = HoverInteraction.Enter()
            interactionSource.emit(loader)
            session = loader
        }
    }

    suspend fun emitExit() {
        val current = session
        if (current != null) {
            val closer = HoverInteraction.Exit(current)
            interactionSource.emit(closer)
            // Clearing session lets the next Enter start a new interaction.
            session = null
        }
    }

    /**
     * This is the non-suspending close for the lifecycle callbacks, and it hands the closer over
     * with tryEmit instead of emit.
     */
    fun tryEmitExit() {
        val current = session
        if (current != null) {
            val closer = HoverInteraction.Exit(current)
            interactionSource.tryEmit(closer)
            session = null
        }
    }

    override fun onCancelPointerInput() {
        tryEmitExit()
    }
}
