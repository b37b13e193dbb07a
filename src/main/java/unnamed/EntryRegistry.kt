/*
 * One registry is shared across the process through instance. readySignal is volatile, so a
 * replaced future is seen on every thread. The copy-on-write listener list can be iterated while
 * listeners are added.
 */
package unnamed

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide registry of the app's saved entries. readySignal completes with the entries once
 * the graph has restored them; listeners are told of each new list, to save it.
 */
class EntryRegistry {
    @Volatile
    var readySignal: CompletableFuture<List<RegistryEntry>> = CompletableFuture()
    val listeners = CopyOnWriteArrayList<(List<RegistryEntry>) -> Unit>()

    companion object {
        @JvmField
        val instance = EntryRegistry()
    }
}
