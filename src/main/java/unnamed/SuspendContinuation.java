/*
 * Continuation that stores the resumed result and sets the sign bit of label. It then calls
 * owner.resume with itself, so the owner can continue from the saved label and result.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {

    public final SuspendFunction owner;
    public int label;
    public Object result;

    public SuspendContinuation(SuspendFunction continuation, BaseContinuation other) {
        super(other);
        this.owner = continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
