/*
 * Runs as a suspend block on a CoroutineScope and copies a stored string map into the settings.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/** Configuration work on the graph's scope, chosen by kind; kind 2 restores the saved configuration. */
class ConfigObserver(
    val settings: Settings,
    val container: AppComponents,
    val continuation: Continuation<*>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            else -> {
                // Every kind takes this branch. It reads the String-to-String map stored under
                // "config", with "default" as the third argument. settings.values is replaced only
                // when a map comes back, so a null read keeps the current values.
                val saved = container.settingsRepository.read("config", MapSerializer(String.serializer(), String.serializer()), "default")
                if (saved != null) settings.values = saved
            }
        }
    }
}
