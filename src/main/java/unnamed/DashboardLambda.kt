/*
 * Runs one of two effect bodies as a coroutine on the continuation that the caller passes in.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The dashboard's start effects, selected by kind. Kind 0, at the first composition, builds the
// hero of the section shown (the view model starts without one). Kind 1 clears the launch target
// once the dashboard has read it, so that only its first composition acts on it.
class DashboardLambda(
    @JvmField val viewModel: BrowseViewModel,
    completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : BiCallback {
    /**
     * The body starts without dispatch and returns COROUTINE_SUSPENDED if it suspends, otherwise
     * Unit; scope is not read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            // Any kind other than 0 clears the launch target, not only 1.
            if (kind.toInt() == 0) {
                viewModel.refreshHero()
            } else {
                viewModel.launchTarget = null
            }
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
