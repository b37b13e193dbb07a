/*
 * One guide programme with its conversion to a table row; endTime and end both give stop.
 */
package unnamed

/** One programme of the guide; times in epoch milliseconds. */
data class Programme(
    val channelId: String,
    @JvmField val start: Long,
    val stop: Long,
    @JvmField val title: String,
    val description: String?,
    val categories: List<String>,
    val icon: String?,
) {
    val endTime: Long get() = stop

    /**
     * A stored copy of stop, made at construction and reachable from Java as a field.
     */
    @JvmField
    val end: Long = stop

    // Categories are stored joined by the unit separator, as toProgramme splits them.
    fun toEntity(generation: Long): ProgrammeEntity =
        ProgrammeEntity(0L, generation, channelId, start, stop, title, description, categories.joinToString("\u001f"), icon)
}
