/*
 * Starts two sibling coroutines on the given scope: one asks source's responder to bring the child
 * into view, with a rect from ChannelSource.resolveCached given source, context and pending, and
 * the other passes provider on to source.bringIntoView. Only the second Job is returned, so
 * cancelling it leaves the first running; cancelling the scope stops both.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.relocation.bringIntoView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ChannelSource's bring-into-view: its responder scrolls the child into view while the request
 * goes on to the ancestors with the bounds in the source's coordinates.
 */
class ResolveCoroutine(
    val source: ChannelSource,
    val context: LayoutCoordinates,
    val pending: () -> Rect?,
    val provider: () -> Rect?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        scope.launch { source.responder.bringChildIntoView { ChannelSource.resolveCached(source, context, pending) } }
        return scope.launch { source.bringIntoView(provider) }
    }
}
