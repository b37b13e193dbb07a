/*
 * Runs CacheRefresher.refreshFor with the held cache and timeout as a resumable one-argument
 * lambda. invoke starts a fresh copy on the caller's continuation, and invokeSuspend finishes with
 * Unit once the refresh completes.
 */
package unnamed

import kotlin.coroutines.Continuation

class CacheRefreshContinuation(
    @JvmField val cache: CacheRefresher,
    @JvmField val timeout: Long,
    p0: Continuation<Any?>?
) : ResumableBase(1, p0), Analytics {
    @JvmField var started = false

    override fun invoke(p1: Any?): Any? {
        val uj = p1 as Continuation<Any?>?
        return CacheRefreshContinuation(cache, timeout, uj).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (started) {
            // Resumed after refreshFor suspended
            if (!started) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.checkResult(result)
        } else {
            ResultChecks.checkResult(result)
            // Set before the call, so a resume after refreshFor suspended takes the first branch
            // and only checks the result.
            started = true
            val o2 = CacheRefresher.refreshFor(cache, timeout, this)
            if (o2 == CoroutineState.COROUTINE_SUSPENDED) return o2
        }
        return Unit
    }
}
