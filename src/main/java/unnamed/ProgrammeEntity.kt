package unnamed

/** One row of the programme table; id 0 lets SQLite assign it. */
data class ProgrammeEntity(
    val id: Long,
    val generation: Long,
    val channelId: String,
    val start: Long,
    val stop: Long,
    val title: String,
    val description: String?,
    val categories: String,
    val icon: String?,
)
