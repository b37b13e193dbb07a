/*
 * The Java shape of a one-argument suspend function: an input plus the continuation to resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend block that its state machine (SuspendingBlock) runs again on resuming. */
public interface BlockRunner {
    Object run(Object input, Continuation continuation);
}
