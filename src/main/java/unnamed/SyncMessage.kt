package unnamed

import kotlinx.serialization.Serializable

/** One sync message on the MessageBus: its type and its payload. */
@Serializable
data class SyncMessage(val type: String, val payload: String)
