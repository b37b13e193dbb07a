/*
 * Continuation object for Resumer.fetch: on resumption it stores the result, sets the sign bit of
 * label and re-enters fetch with itself as continuation and null as the first argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendFetch extends ContinuationImpl {
    public Object result;
    public int label;
    public final Resumer owner;

    public SuspendFetch(Resumer resumer, Continuation completion) {
        super(completion);
        this.owner = resumer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.fetch(null, this);
    }
}
