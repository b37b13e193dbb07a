package unnamed

/**
 * The channel store's state: the provider selected (null before one is), the catalog in use (null
 * until its channels are loaded), the generations of its films and series, and a version that
 * changes with each of them.
 */
data class ChannelStoreState(
    val catalog: ChannelCatalog?,
    val version: Long,
    val provider: ProviderConfig? = null,
    val movies: Long? = null,
    val series: Long? = null,
)
