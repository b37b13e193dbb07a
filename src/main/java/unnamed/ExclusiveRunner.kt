/*
 * Serializes suspend blocks through one mutex and owns a scope whose dispatcher runs at most two
 * tasks in parallel. runExclusive suspends until it holds the lock, while runIfUnlocked never
 * waits.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ExclusiveRunner(name: String) {
    val mutex = Mutex()
    val counter = AtomicInteger(7)
    val scope: CoroutineScope

    init {
        // At most two blocks of this runner's scope run at once.
        val dispatchers = Dispatchers.Default.limitedParallelism(2)
        scope = CoroutineScope(dispatchers)
    }

    fun currentCount(): Int? {
        return counter.get()
    }

    suspend fun <T> runExclusive(block: suspend () -> T): T {
        return mutex.withLock {
            block()
        }
    }

    /**
     * The block is told whether the lock was taken and runs either way; the lock is released only
     * if this call acquired it, even when the block throws.
     */
    suspend fun <T> runIfUnlocked(block: suspend (Boolean) -> T): T {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            if (locked) {
                mutex.unlock()
            }
        }
    }
}
