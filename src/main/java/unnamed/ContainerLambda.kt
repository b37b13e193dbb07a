/*
 * Suspending function object that calls a BiCallback loader and stores its result in a Compose
 * state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The channel list's effects, selected by kind. Only kind 1 is built: it runs the loader and puts
// the item it finds into the focused-item state (null when there is none).
class ContainerLambda(
    @JvmField val loader: BiCallback,
    @JvmField val focusedItem: MutableState<Any?>,
    completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : BiCallback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            // The loader receives the block's continuation. If it returns COROUTINE_SUSPENDED, the
            // block waits for the value resumed into that continuation; otherwise the returned
            // value is stored at once. continuation must be a Continuation<Unit>, and the call
            // returns COROUTINE_SUSPENDED or Unit.
            focusedItem.value = suspendCoroutineUninterceptedOrReturn<Any?> { loader.invoke(scope, it) }
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
