/*
 * Builds the JSON text for one player command message: the command event, the named function, an
 * empty argument list and a fixed id.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Commands for the trailer page's embedded player, in its postMessage form. */
object ScriptCommands {
    /**
     * args is always an empty array, so this can express only functions that take no arguments.
     */
    fun command(func: String): String = JsonObject(
        mapOf(
            "event" to JsonPrimitive("command"),
            "func" to JsonPrimitive(func),
            "args" to JsonArray(emptyList()),
            "id" to JsonPrimitive("lumen-hero-trailer"),
        )
    ).toString()
}
