package unnamed

import kotlinx.serialization.Serializable

/** One saved registry entry: a name and its value. */
@Serializable
data class RegistryEntry(val name: String, val value: String)
