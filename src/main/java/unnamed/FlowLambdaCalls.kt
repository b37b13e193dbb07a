package unnamed

import kotlin.coroutines.Continuation

/**
 * Calls a one-argument suspend block of the code (the Analytics that suspend lambdas of arity 1
 * implement) with the caller's continuation; the result or COROUTINE_SUSPENDED comes back.
 */
@Suppress("UNCHECKED_CAST")
fun Analytics.execute(continuation: Continuation<*>): Any? = (this as (Any?) -> Any?)(continuation)

/** The body of a suspend lambda of the code run with a raw result (Unit to start it), as the code calls it. */
fun ResumableBase.invokeSuspend(value: Any?): Any? = resume(value)
