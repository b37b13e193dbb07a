/*
 * Each call to check starts one update check in scope and applies the update that the check
 * returns; every lateinit field it uses must be set first.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Checks for an app update on each app event and installs the one it finds. The lock keeps one
 * check at a time: an event that comes while a check runs is dropped.
 */
class UpdateChecker {
    lateinit var eventBus: AppEventBus
    lateinit var checkTask: suspend (Any?) -> Any?
    lateinit var applyTask: suspend (Any?) -> Any?
    lateinit var scope: CoroutineScope
    lateinit var lock: Mutex

    fun check() {
        scope.launch {
            if (!lock.tryLock()) return@launch
            try {
                // A null result means there is no update. return@launch still runs the finally, so
                // the lock is released on that path and also when either task throws.
                val update = checkTask(this) ?: return@launch
                applyTask(update)
            } finally {
                lock.unlock()
            }
        }
    }
}
