package unnamed

/** How a StateCollector collects; the code reads none of its members. */
interface CollectConfig

/** Where a StateCollector runs (and the prefetch copy's scope); the code reads none of its members. */
interface Environment

/** The value a StateCollector reports at its end, and whether its coroutine was still active. */
class StateSnapshot(@JvmField val value: Any?, @JvmField val active: Boolean)
