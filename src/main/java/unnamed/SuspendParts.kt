package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** The caller's continuation under its minified name. */
typealias uj0 = Continuation<Any?>

/** A flow's collector under its minified name. */
typealias nd1 = FlowCollector<Any?>

/** Emits a value to the collector (m is emit). */
suspend fun FlowCollector<Any?>.m(value: Any?) = emit(value)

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
            return block.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}
