package unnamed

/** What one guide download stored: the item count and the 99th-percentile programme duration (null without programmes). */
data class FetchResult(val count: Int, val p99: Long?)
