/*
 * Runs one suspend step as a two-argument callback, on the continuation the caller hands in.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The dashboard's repository effects, selected by kind. Only kind 2 is built: for each repository,
// the programme guide is refreshed unless a recent one covers the channels, and the effect waits
// for it.
class HandlerLambda(
    @JvmField val repo: DataRepository,
    completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : BiCallback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            // startRefresh may return null, and then nothing is awaited and the step ends at once.
            repo.api.profileRepository.epgRepository.startRefresh(false)?.join()
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
