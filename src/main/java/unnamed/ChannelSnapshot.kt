package unnamed

/**
 * StopListRepository's cached build for one store version and catalog: the groups, the catalog
 * positions of all listed channels (ascending), the favourite and recent rows and the lock settings.
 */
class ChannelSnapshot(
    val version: Long,
    val catalogId: String,
    val groups: List<ChannelGroup>,
    val allIndices: IntArray,
    val favourites: List<ChannelRow>,
    val recent: List<ChannelRow>,
    val lockSettings: LockSettings,
)
