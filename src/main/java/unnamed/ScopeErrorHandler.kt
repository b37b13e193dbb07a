/*
 * Logs an uncaught coroutine failure under one tag, with a message chosen by the kind given at
 * construction. Placed in a coroutine context as its CoroutineExceptionHandler, it is called with
 * the failing context and the exception, and it returns without rethrowing.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Last stop for failures of coroutines launched on the app's scopes: kind 0 is the main-thread
 * scope, kind 1 the background scope. The failure is logged and the scope's other jobs go on.
 */
class ScopeErrorHandler(
    key: CoroutineContext.Key<*>,
    val kind: Byte,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (kind) {
            // Only kind 0 gets the main-scope message; every other kind, not just 1, gets the
            // app-scope one.
            0.toByte() -> Log.e("AppComponents", "Uncaught failure on the main scope", exception)
            else -> Log.e("AppComponents", "Uncaught failure on the app scope", exception)
        }
    }
}
