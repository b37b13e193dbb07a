/*
 * Continuation that, when resumed, stores the result, sets the sign bit of flags and re-enters its
 * Resumer through run with null and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCall extends ContinuationImpl {

    public final Resumer owner;
    public Object result;

    public ResumableCall(Resumer resumer, Continuation continuation) {
        super(continuation);
        this.owner = resumer;
    }

    /**
     * Only the sign bit of flags is changed in this class.
     */
    public int flags;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the continuation as resumed before re-entering the owner
        this.flags |= Integer.MIN_VALUE;
        return owner.run(null, this);
    }
}
