/*
 * Wraps a suspend read of StopListRepository as a two-argument callback.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The channel list's loaders of the item to focus, selected by kind. Only kind 5 is built: the live
// channel that the watch history has at this moment (StopListRepository.lastLiveChannel), or null.
// Run as an effect's block, it hands the item to the caller's continuation.
class ItemLambda(@JvmField val stopList: StopListRepository, completion: Continuation<*>?, @JvmField val kind: Byte) : BiCallback {
    /**
     * startCoroutineUninterceptedOrReturn runs lastLiveChannel at once on the caller's thread: an
     * item ready without suspending is returned directly, otherwise COROUTINE_SUSPENDED is
     * returned and the continuation is resumed with the item later.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend { stopList.lastLiveChannel() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<MediaItem?>)
}
