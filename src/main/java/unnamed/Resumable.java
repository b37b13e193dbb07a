package unnamed;

import kotlin.coroutines.Continuation;

/** The caller's continuation, as SuspendingBlock takes it. */
public interface Resumable extends Continuation {
}
