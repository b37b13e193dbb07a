/*
 * Stateless helpers over guide data: a coverage test for channel-limited imports, and a
 * now-and-next slice of a sorted programme list.
 */
package unnamed

/** Helpers of the guide repository. */
object EpgUtils {

    /** Whether an import limited to [loaded] holds the [wanted] channels; null means all channels were imported. */
    @JvmStatic
    fun covers(loaded: Set<String>?, wanted: Collection<String>): Boolean =
        loaded == null || wanted.all { it.isEmpty() || it in loaded }

    /**
     * Now and next: from programmes sorted by start, the one on air at [time] (or the first after
     * it) and the one that follows; null when none ends after [time].
     */
    @JvmStatic
    fun around(time: Long, programmes: List<Programme>): List<Programme>? {
        // Finds the first programme still running or yet to start. With stops 10, 20 and 30 at
        // time 20, index is 2, because 20 > 20 fails.
        val index = programmes.indexOfFirst { it.stop > time }
        if (index < 0) return null
        // Takes two programmes, or only one at the end of the list.
        return programmes.subList(index, minOf(index + 2, programmes.size))
    }
}
