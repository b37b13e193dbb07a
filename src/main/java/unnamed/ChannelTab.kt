package unnamed

/** One channel tab with its channel count; name is the group's name for GROUP tabs, else empty. */
data class ChannelTab(val kind: TabKind, val name: String, val count: Int)
