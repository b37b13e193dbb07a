/*
 * Declares the shared state and callbacks of two coroutine tasks: one receives a counted series of
 * items, and the other reloads once a job completes.
 */
package unnamed

/** A value shared with the task that changes it (the counter of items still to receive). */
class CountHolder(@JvmField var value: Any?) {
    @JvmField var count = 0
}

/** Takes each item received. */
fun interface ItemHandler {
    operator fun invoke(item: Any?)
}

/** Receives count items from source in scope, each handed to handler (CoroutineTask kind 12). */
class Counter(@JvmField val count: Any?, @JvmField val scope: Any?, @JvmField val handler: Any?, @JvmField val source: Any?)

/** Something reloaded once a job it waits for has completed (CoroutineTask kind 13). */
fun interface Holder {
    fun reload()
}
