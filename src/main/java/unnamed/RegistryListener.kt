/*
 * Persists a process-wide list each time it changes: invoke launches a coroutine on the
 * container's scope that writes the whole list under a fixed key in the "default" store, and
 * returns without waiting. RegistryTask reads the same keys back at start-up.
 */
package unnamed

import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

/**
 * Listener on one of the process-wide lists, chosen by kind. Each saves every new list in the
 * settings store: kind 0 the sync messages of MessageBus, kind 1 the entries of EntryRegistry.
 */
class RegistryListener(
    val container: AppComponents,
    val serializer: KSerializer<*>,
    val kind: Byte,
) : (List<Any?>) -> Unit {

    override fun invoke(values: List<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val listSerializer = serializer as KSerializer<List<Any?>>
        // Only kind 0 writes sync_messages; every other kind, not just 1, writes registry.
        when (kind) {
            0.toByte() -> container.scope.launch {
                container.settingsRepository.write("sync_messages", listSerializer, values, "default")
            }
            else -> container.scope.launch {
                container.settingsRepository.write("registry", listSerializer, values, "default")
            }
        }
    }
}
