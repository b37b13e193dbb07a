package unnamed

// One channel group as the group filter lists it: its name and how many channels it holds.
// As the group in use it leads the group search list (LeadingListContent), where it picks none.
class GroupInfo(@JvmField val name: String, @JvmField val count: Int) : LeadEntry(name, null)
