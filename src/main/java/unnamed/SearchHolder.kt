/*
 * Pairs a resolver, which turns a query request into a result or null, with a launcher that loads
 * each result in its own coroutine of the given scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// CoroutineTask kind 6: a request is resolved, then its result is loaded in a job of its own.

/** What a request asks for. */
class ResolveRequest(val query: String)

/** Resolves requests; null when one finds nothing. */
fun interface RequestResolver {
    suspend fun resolve(request: ResolveRequest): Any?
}

/** Resolves requests through its repository and loads each result in the scope. */
class SearchHolder(
    val repository: RequestResolver,
    private val scope: CoroutineScope,
    private val load: suspend (Any) -> Unit
) {
    /**
     * Each call starts a separate job, so several results can load at once, and cancelling the
     * scope cancels them all.
     */
    fun launchFor(result: Any): Job = scope.launch { load(result) }
}
