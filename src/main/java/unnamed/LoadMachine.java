/*
 * Declares run, a suspend-style call taking input plus its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend load that its state machine (SuspendLoad) runs again on resuming. */
public interface LoadMachine {
    Object run(Object input, Continuation continuation);
}
