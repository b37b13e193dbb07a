/*
 * Saves and reloads an offer batch: submitBatch takes the plans from batchSource, stamps them with
 * the clock time formatted by DateFormats.TIMESTAMP and writes them under "offer" and "default";
 * pollOffer reads the same key and default back, so it returns the last successful submit.
 */
package unnamed

import java.io.IOException
import java.time.Instant

class BatchSender(
    val batchSource: ApiClient,
    val apiClient: SettingsRepository
) {
    val clock: () -> Long = DefaultClock

    // Falls back to an empty offer when nothing is stored or reading fails.
    public suspend fun pollOffer(): OfferBatch {
        return try {
            apiClient.read("offer", OfferBatch.serializer(), "default") ?: OfferBatch(emptyList(), null)
        } catch (e: IOException) {
            OfferBatch(emptyList(), null)
        }
    }

    public suspend fun submitBatch(): OfferBatch? {
        return try {
            val plans = batchSource.getPlans()
            // With no plans nothing is written, so the stored offer stays and pollOffer keeps
            // returning it.
            if (plans.items.isEmpty()) return null
            val plans2 = plans.items
            val formatter = DateFormats.TIMESTAMP
            val epochMillis = clock()
            val format = formatter.format(Instant.ofEpochMilli(epochMillis))
            val offer = OfferBatch(plans2, format)
            apiClient.write("offer", OfferBatch.serializer(), offer, "default")
            offer
        } catch (e: ApiException) {
            null
        } catch (e: IOException) {
            null
        }
    }
}
