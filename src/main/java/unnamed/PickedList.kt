/*
 * Keeps a searchable list's state and its search function, and runs one search as a suspend task.
 * SearchTask calls the list's search with its own query and returns its results. SearchService
 * runs any block inside withContext with a CoroutineName, so the name is in the coroutine context
 * while the block runs, and the block's result is returned unchanged.
 */
package unnamed

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Which page of the search results shows. */
enum class SearchPage { ALL }

/**
 * Starts with an empty query, no results and the ALL page.
 */
data class PickedState(val query: String = "", val results: List<Any?> = emptyList(), val page: SearchPage = SearchPage.ALL)

/** A list searched as the user types (CoroutineTask kind 11): search finds the items for a query. */
class PickedList(@JvmField val search: suspend (String) -> List<Any?>) {
    val state = MutableStateFlow(PickedState())
}

/** Runs a search under its name, so the coroutine it runs in carries it. */
object SearchService {
    suspend fun <T> run(name: String, block: suspend () -> T): T = withContext(CoroutineName(name)) { block() }
}

/** One search of a picked list for query. */
class SearchTask(
    private val list: PickedList,
    private val query: String,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend () -> List<Any?> {
    override suspend fun invoke(): List<Any?> = list.search(query)
}
