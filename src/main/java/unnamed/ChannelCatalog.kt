package unnamed

/** One imported channel catalog: its id, the generation its rows are stored under, its channel count. */
data class ChannelCatalog(val id: String, val generation: Long, val size: Int)
