/*
 * Continuation frame for a suspending call on ResumeHost: when resumed, invokeSuspend stores the
 * result, sets the sign bit of flags and calls host.resume with this same frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeState extends ContinuationImpl {
    public ResultSink sink;
    public Object result;
    public int flags;
    public final ResumeHost host;

    public ResumeState(ResumeHost host, Continuation continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= -2147483648;
        return this.host.resume(this);
    }
}
