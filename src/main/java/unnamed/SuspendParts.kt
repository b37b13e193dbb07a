/*
 * Provides small coroutine helpers: checking a Result, throwing IllegalStateException, and
 * starting a cache refresh on the caller's continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The check of a resumed suspend lambda: a failed result is thrown. */
object ResultChecks {
    @JvmStatic
    fun checkResult(result: Result<Any?>) {
        result.getOrThrow()
    }
}

object Failures {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}

/** The owner of the refresh that CacheRefreshContinuation runs once. */
interface CacheRefresher {
    suspend fun refresh(timeout: Long)

    companion object {
        /** Runs the cache's refresh with the caller's continuation: its result, or the suspended marker. */
        @JvmStatic
        fun refreshFor(cache: CacheRefresher, timeout: Long, continuation: Continuation<Any?>): Any? {
            val block: suspend () -> Any? = { cache.refresh(timeout) }
            // startCoroutineUninterceptedOrReturn runs the block at once on this thread. It
            // returns the block's result if the block finishes without suspending, and otherwise
            // returns COROUTINE_SUSPENDED and resumes the continuation later.
            return block.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}
