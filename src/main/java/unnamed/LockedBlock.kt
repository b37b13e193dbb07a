/*
 * The passed scope goes unused: invoke waits for the mutex, then runs action in a new
 * coroutineScope, which ends only when action's children do, so the lock covers them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The block that LifecycleCoroutineObserver launches on its start event: one run at a time under
 * the mutex, in its own scope.
 */
class LockedBlock(
    val mutex: Mutex,
    val action: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mutex.withLock { coroutineScope { action() } }
    }
}
