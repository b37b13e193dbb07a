/*
 * Can be written as a lambda, since it declares a single abstract suspend method.
 */
package unnamed

/** Gives the guide the channel ids it should import; null means every channel of the feed. */
fun interface SourceFetcher {
    suspend fun fetch(): Set<String>?
}
