package unnamed

/** One group of a catalog's channels: its name and the catalog positions of its channels, ascending. */
class ChannelGroup(val name: String, val indices: IntArray)
