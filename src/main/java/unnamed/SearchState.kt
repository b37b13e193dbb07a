/*
 * A serializable search state. update always returns a new instance, with the recent list kept
 * free of duplicates and bounded.
 */
package unnamed

import kotlinx.serialization.Serializable

/** A catalogue search: the query in the field and the recent queries, newest first, as they are saved. */
@Serializable
data class SearchState(val query: String = "", val recent: List<String> = emptyList()) {

    /** The state after searching for query: it becomes the query and the newest of at most ten recent ones. */
    fun update(query: String): SearchState =
        SearchState(query, (listOf(query) + recent.filter { it != query }).take(MAX_RECENT))

    companion object {
        // Cap used by update. Example: searching "b" with recent [a, b, c] gives [b, a, c]. Once
        // ten distinct queries are held, an eleventh drops the oldest.
        const val MAX_RECENT = 10
    }
}
