package unnamed;

import kotlin.coroutines.Continuation;

/** The caller's continuation, as the code's state machines take it. */
public interface ContinuationHandle extends Continuation {
}
