/*
 * Restores a saved list at start-up from the same settings keys that RegistryListener writes,
 * "sync_messages" and "registry" in the "default" store. The three positional slots must arrive in
 * the order the chosen branch expects, since each is cast to a fixed type.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer

/**
 * Start-up work on the graph's scope for one of the process-wide lists, chosen by kind; the slots
 * are cast per branch. Kind 2 (bus, container, serializer) restores the saved sync messages into
 * MessageBus; kind 3 (container, serializer, registry) restores the saved registry entries and
 * completes the registry's ready signal with them. Nothing saved gives an empty list.
 */
class RegistryTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val continuation: Continuation<*>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 2 takes the registry branch; slots given in the wrong order fail
        // with ClassCastException at the first cast.
        when (kind) {
            2.toByte() -> {
                val bus = first as MessageBus
                val container = second as AppComponents
                val serializer = third as KSerializer<List<SyncMessage>>
                // read suspends until the store answers; a null read falls back to an empty list,
                // so the bus is always given a list rather than null.
                bus.messages.value = container.settingsRepository.read("sync_messages", serializer, "default") ?: emptyList()
            }
            else -> {
                val container = first as AppComponents
                val serializer = second as KSerializer<List<RegistryEntry>>
                val registry = third as EntryRegistry
                val entries = container.settingsRepository.read("registry", serializer, "default") ?: emptyList()
                registry.readySignal.complete(entries)
            }
        }
    }
}
