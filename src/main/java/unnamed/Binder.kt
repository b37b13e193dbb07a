/*
 * A suspend function object that reads container.baseUrl on every invocation rather than once at
 * construction.
 */
package unnamed

import kotlin.coroutines.Continuation

// Supplies the backend base URL of the container to ApiClient (kind 0), Reporter (kind 1),
// AccountClient (kind 2) and Coordinator (kind 3); every kind answers the same.
class Binder(
    val container: AppComponents,
    completion: Continuation<Any?>?,
    val kind: Byte,
) : suspend () -> String {

    override suspend fun invoke(): String = container.baseUrl
}
