/*
 * Declares the single resume entry, which takes a Continuation and returns an Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function that its state machine (SuspendContinuation) enters again on resuming. */
public interface SuspendFunction {
    Object resume(Continuation continuation);
}
