/*
 * Wraps a fixed coroutine context as a scope that try-with-resources can close. close cancels the
 * context's Job with no cause, which cancels the coroutines launched as its children. If the
 * context holds no Job, close does nothing.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

/** A coroutine scope that its owner closes: closing cancels its job. */
public final class CloseableScope implements CoroutineScope, AutoCloseable {
    public final CoroutineContext context;

    public CloseableScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public void close() {
        JobKt.cancel(context, null);
    }
}
