package unnamed

/** One channel tab with its channel count; name is the group's name for GROUP tabs, else empty. */
data class ChannelTab(@JvmField val kind: TabKind, @JvmField val name: String, @JvmField val count: Int)
