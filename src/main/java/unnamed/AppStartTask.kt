/*
 * Suspend function object that MobileApp launches. invoke dispatches on kind: kind 9 runs the
 * graph's submitPending, and any other kind throws IllegalStateException. The coroutine scope
 * argument plays no part in either branch.
 */
package unnamed

import app.fenrivan.mobile.MobileApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The start task MobileApp launches on the graph's scope (kind 9): AppComponents.submitPending, which
 * waits up to two minutes for a signed-in account and then submits the playback snapshot to it.
 * [completion] is the continuation slot of the compiled lambda; launch supplies its own.
 */
class AppStartTask(
    val app: MobileApp,
    completion: Continuation<*>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            9.toByte() -> app.getGraph().submitPending()
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
