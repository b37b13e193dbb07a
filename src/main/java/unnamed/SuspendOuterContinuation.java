/*
 * Continuation that, when resumed, keeps the value in result, sets label's top bit with
 * Integer.MIN_VALUE and calls owner.E(null, null, this) again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendOuterContinuation extends ContinuationImpl {
    public final g65 owner;
    public Object result;
    public int label;

    public SuspendOuterContinuation(g65 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.E(null, null, this);
    }
}
