package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The key of a context element, as AppUtils names it. */
public interface ContextKey<E extends CoroutineContext.Element> extends CoroutineContext.Key<E> {
}
