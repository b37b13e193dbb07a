package unnamed

/**
 * One row of the epg_meta table: the last import of one guide source (by fingerprint), its
 * generation, when it was fetched and completed, its programme count, the channel ids it was
 * limited to (joined by the unit separator) and its 99th-percentile programme duration.
 */
data class EpgMetaEntity(
    val fingerprint: String,
    val generation: Long,
    val fetchedAt: Long,
    val programmeCount: Int,
    val channelIds: String?,
    val completedAt: Long?,
    val p99Duration: Long?,
)
