package unnamed

/**
 * The data-saver notice's state, as CoroutineTask kind 9 sends it from the connectivity manager:
 * shown when the network's capabilities are known, dismissed and snoozed as the metered and cellular
 * flags that hide it, and status the system's restrict-background (Data Saver) mode for this app.
 */
data class RestrictState(
    @JvmField val shown: Boolean,
    @JvmField val dismissed: Boolean,
    @JvmField val snoozed: Boolean,
    @JvmField val status: ExemptionMode
)
