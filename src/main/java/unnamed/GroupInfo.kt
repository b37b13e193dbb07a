package unnamed

// One channel group as the group filter lists it: its name and how many channels it holds.
class GroupInfo(@JvmField val name: String, @JvmField val count: Int)
