package unnamed;

public final class SuspendInnerContinuation extends vj0 {
    public final GestureView owner;
    public Object result;
    public int label;

    public SuspendInnerContinuation(GestureView owner, vj0 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object r(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        owner.I(null, this);
        return el0.COROUTINE_SUSPENDED;
    }
}
