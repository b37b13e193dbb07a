/*
 * Wraps a kotlinx CoroutineDispatcher in a final field, so each holder keeps the dispatcher it was
 * built with.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/** A coroutine dispatcher held for lookup. */
public final class DispatcherHolder {
    public final CoroutineDispatcher dispatcher;

    public DispatcherHolder(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
