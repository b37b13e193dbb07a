/*
 * Serves as a suspending effect body. invoke builds a fresh suspend block that scrolls the list to
 * item 0 and starts it on the caller's continuation. It answers the block's result, or the
 * suspension marker if scrollToItem suspends, in which case the continuation resumes later.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The dashboard's section effects, selected by kind. Only kind 8 is built: each time the section
// changes, the dashboard list shows the new section from its top. The error section in errorState
// stays as it is (only its own handlers change it).
class ShowLambda(
    @JvmField val scrollState: LazyListState,
    @JvmField val errorState: MutableState<*>,
    completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : BiCallback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            scrollState.scrollToItem(0)
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
