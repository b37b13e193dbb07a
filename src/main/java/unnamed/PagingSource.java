/*
 * Pairs a Paging with a CoroutineDispatcher, both fixed at construction. The class starts no
 * coroutine of its own.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

// Paged loading over a Paging client, run on a dispatcher.
public final class PagingSource {
    public final Paging paging;
    public final CoroutineDispatcher dispatcher;

    public PagingSource(Paging paging, CoroutineDispatcher dispatcher) {
        this.paging = paging;
        this.dispatcher = dispatcher;
    }
}
