package unnamed

/** The channel store's state: the catalog in use (null before one is loaded) and a version that changes with it. */
data class ChannelStoreState(val catalog: ChannelCatalog?, val version: Long)
