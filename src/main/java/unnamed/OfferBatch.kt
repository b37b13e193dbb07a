package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

// The subscription plans of the last offer, as the backend sent them, and when they were fetched.
@Serializable
data class OfferBatch(val items: List<JsonObject>, val fetchedAt: String?)
