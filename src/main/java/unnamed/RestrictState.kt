package unnamed

/**
 * The network state that the connectivity task publishes (CoroutineTask kind 9): whether a
 * network is known (shown), whether it is metered (dismissed) or cellular (snoozed), and the data
 * saver's background restriction (status). The dashboard's promo needs a known, unmetered,
 * non-cellular network with the restriction OFF.
 */
class RestrictState(
    @JvmField val shown: Boolean,
    @JvmField val dismissed: Boolean,
    @JvmField val snoozed: Boolean,
    @JvmField val status: ExemptionMode,
)
