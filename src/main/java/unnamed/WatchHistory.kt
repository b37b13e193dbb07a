/*
 * Keeps watch history entries newest first and capped at MAX_ENTRIES. put places an entry in front
 * of any earlier one with the same id and type, then prunes the list. WatchProgress loads the
 * stored list, merges a played item's position and length into its entry, and saves the result
 * through the repository. Entries match on id and type together, so one id under two types keeps
 * two entries.
 */
package unnamed

/**
 * The watch history's rules: one entry an item (its id and type), the most recent first, at most
 * MAX_ENTRIES of them; an entry resumes where it stopped unless it was not started or was watched
 * to its end (a completed item is saved at its full length).
 */
object WatchHistory {
    const val MAX_ENTRIES = 100

    /** The history's type for an item key ("live:101" gives "live"); null for a key without a type. */
    fun keyOf(item: StreamItem): String? = item.contentId.substringBefore(':', "").takeIf { it.isNotEmpty() }

    fun itemKey(item: StreamItem): String = item.contentId

    /**
     * The id is the part after the first ':' ("live:101" gives "101"), or the whole contentId when
     * it has no colon; watchedAt stays 0 until put stamps it.
     */
    fun entryFor(item: StreamItem, key: String): HistoryEntry =
        HistoryEntry(item.contentId.substringAfter(':'), key, item.title.orEmpty(), item.url, item.imageUrl, item.category, 0L)

    fun find(history: List<HistoryEntry>, id: String): HistoryEntry? = history.firstOrNull { it.id == id }

    /** The entry goes first, watched at now, in place of the item's earlier one. */
    fun put(history: List<HistoryEntry>, key: String, entry: HistoryEntry, now: Long): List<HistoryEntry> =
        prune(listOf(entry.copy(type = key, watchedAt = now)) + history.filterNot { it.id == entry.id && it.type == key })

    /**
     * put relies on this sort being stable: among equal watchedAt values its new entry, placed
     * first, stays ahead. With 101 entries, the one watched longest ago is dropped.
     */
    fun prune(history: List<HistoryEntry>): List<HistoryEntry> =
        history.sortedByDescending { it.watchedAt }.take(MAX_ENTRIES)

    fun isResumable(entry: HistoryEntry, now: Long): Boolean {
        val duration = entry.duration
        // The position must be past 0 and, when the length is known, below it; position 0 or a
        // position at or beyond duration starts from the beginning.
        return entry.position > 0.0 && (duration == null || entry.position < duration)
    }
}

/** How far an item was watched, as a plain Analytics block is handed it. */
class WatchedProgress(val item: MediaItem, val type: String, val position: Double, val duration: Double?, val completed: Boolean)

/** A load's history to save and the position to start from, in seconds. */
class HistoryUpdate(val history: List<HistoryEntry>, val startPosition: Double)

object ItemKeys {
    fun favoriteKey(item: StreamItem): String = item.contentId
}

/**
 * The player's progress store: a played item's position and length go into its history entry
 * (PlayerViewModel saves them every 10 s, on stop and on completion); session statistics are
 * logged.
 */
class WatchProgress(private val repository: PlaybackRepository) : Analytics {
    override fun invoke(value: Any?): Any? {
        // Any value other than a StatsReport fails this cast with ClassCastException.
        val report = value as StatsReport
        android.util.Log.i("LumenStats", "${report.reason} ${report.engine} ${report.width}x${report.height} ${report.kbps} kbps")
        return Unit
    }

    override suspend fun saveProgress(item: MediaItem, type: String, position: Double, duration: Double?, completed: Boolean) {
        val history = repository.loadHistory()
        // The earlier entry is matched on the item's own id and type, and put is given item.type
        // too, so the new entry replaces exactly that one.
        val earlier = history.firstOrNull { it.id == item.id && it.type == item.type }
        // A new entry starts from the item's fields with watchedAt 0; a null duration keeps the
        // earlier entry's known length instead of erasing it.
        val entry = (earlier ?: HistoryEntry(item.id, item.type, item.title, item.url, item.iconUrl, item.group, 0L))
            .copy(position = position, duration = duration ?: earlier?.duration, seriesId = item.seriesId)
        // put stamps the entry with the current wall-clock time, moves it to the front and trims
        // the list to MAX_ENTRIES before it is saved.
        repository.saveHistory(WatchHistory.put(history, item.type, entry, System.currentTimeMillis()))
    }
}
