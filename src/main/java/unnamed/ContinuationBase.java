package unnamed;

import kotlin.coroutines.Continuation;

/** The code's state machine of a suspend function under another of its names (BaseContinuation, Kotlin's ContinuationImpl). */
public abstract class ContinuationBase extends BaseContinuation {

    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
