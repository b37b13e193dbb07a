package unnamed;

import kotlin.coroutines.CoroutineContext;

/** An element of a coroutine context, as AppUtils names it. */
public interface ContextElement extends ContextValue, CoroutineContext.Element {
}
