/*
 * Handles each incoming value by kind. Kind 11 stores the value as the config map; any other kind
 * ignores the value and runs an update check.
 */
package unnamed

import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Listener chosen by kind; the target slot is cast per branch. Kind 11 (target: AppComponents)
 * saves each new configuration map of Settings in the settings store; kind 24 (target:
 * UpdateChecker) starts an update check on each app event.
 */
class CheckerListener(val target: Any?, val kind: Byte) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            11.toByte() -> {
                val container = target as AppComponents
                val values = value as Map<String, String>
                // The write runs in the container's scope, so invoke returns before the map is
                // stored; the unchecked cast does not check the map's entries.
                container.scope.launch {
                    container.settingsRepository.write("config", MapSerializer(String.serializer(), String.serializer()), values, "default")
                }
            }
            else -> (target as UpdateChecker).check()
        }
    }
}
