package unnamed

/** Reads the watch history: the entries as of a time, and the item an entry stands for. */
object HistoryMapper {

    /** The entries watched at or before [now], most recent first. */
    @JvmStatic
    fun entriesAt(history: List<HistoryEntry>, now: Long): List<HistoryEntry> =
        history.filter { it.watchedAt <= now }.sortedByDescending { it.watchedAt }

    /** The item of an entry: its identity, stream and group; callers add the title and icon they show. */
    @JvmStatic
    fun mediaItemOf(entry: HistoryEntry): MediaItem =
        MediaItem(id = entry.id, type = entry.type, url = entry.url, group = entry.group)
}
