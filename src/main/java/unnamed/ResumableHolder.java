/*
 * Exposes the cancellable continuation under the code's own constructor order, with a public
 * accessor for its result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/** The cancellable continuation that suspendCancellableCoroutine makes. */
public final class ResumableHolder extends CancellableContinuationImpl {
    /**
     * The arguments swap places here: the superclass takes the delegate first, then the resume
     * mode.
     */
    public ResumableHolder(int resumeMode, Continuation delegate) {
        super(delegate, resumeMode);
    }

    public Object result() {
        return getResult();
    }
}
