/*
 * Runs the suspend block directly on the caller's continuation, with no dispatch first. If
 * scrollToItem suspends, invoke returns the suspension marker, and the block finishes later on
 * that continuation.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The dashboard's error-section effect: once the section shown has items again, the error section
// that errorState holds is cleared and the list goes back to its top. It restarts each time the
// error section or the item count changes.
class PlaybackLambda(
    @JvmField val scrollState: LazyListState,
    @JvmField val repo: DataRepository,
    @JvmField val errorState: MutableState<ErrorSection?>,
    @JvmField val state: State<*>,
    completion: Continuation<*>?,
) : BiCallback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            // Both conditions must hold, so an error section shown while the items are still empty
            // stays in place; the section state is cast to SectionState on every run.
            if (errorState.value != null && (state.value as SectionState).items.isNotEmpty()) {
                errorState.value = null
                scrollState.scrollToItem(0)
            }
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
