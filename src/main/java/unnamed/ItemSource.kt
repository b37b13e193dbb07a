/*
 * One suspend method, so a refresh can wait on I/O without blocking its caller.
 */
package unnamed

/** Something refreshed on a schedule: CoroutineTask kind 10 calls refresh every 30 minutes. */
interface ItemSource {
    suspend fun refresh()
}
