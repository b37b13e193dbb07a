/*
 * Holds the state of a suspended SourceLoader.load call between suspensions. On resume,
 * invokeSuspend stores the result, sets the top bit of stateBits and calls owner.load again with
 * this same object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RestartableContinuation extends ContinuationImpl {
    public String title;
    public String subtitle;
    public String url;
    public Object cached;
    public LoadTarget loader;
    public Object result;
    public int stateBits;
    public final SourceLoader owner;

    public RestartableContinuation(SourceLoader owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.load(this);
    }
}
