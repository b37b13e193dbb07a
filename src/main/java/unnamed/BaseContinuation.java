/*
 * Lets Java code take part in Kotlin suspension by sharing the ContinuationImpl machinery. of
 * adapts any caller continuation to this type.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The code's state machine of a suspend function: Kotlin's ContinuationImpl, resumed through invokeSuspend. */
public abstract class BaseContinuation extends ContinuationImpl {

    public BaseContinuation(Continuation completion) {
        super(completion);
    }

    /** The caller's continuation as a BaseContinuation: itself, or one that hands each result on to it. */
    public static BaseContinuation of(Continuation completion) {
        // An existing BaseContinuation is reused, so repeated adaptation does not stack wrappers.
        if (completion instanceof BaseContinuation) {
            return (BaseContinuation) completion;
        }
        return new BaseContinuation(completion) {
            @Override
            public Object invokeSuspend(Object result) {
                Preconditions.throwOnFailure(result);
                // The value is handed on unchanged as this continuation's result.
                return result;
            }
        };
    }
}
