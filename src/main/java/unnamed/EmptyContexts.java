/*
 * Wraps Kotlin's EmptyCoroutineContext once in a ContextValue, so every caller shares one instance
 * that adds no elements.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

/** The empty coroutine context. */
public final class EmptyContexts {
    public static final ContextValue INSTANCE = new ContextValue.Of(EmptyCoroutineContext.INSTANCE);

    private EmptyContexts() {
    }
}
