package unnamed;

public final class SuspendOuterContinuation extends vj0 {
    public final g65 owner;
    public Object result;
    public int label;

    public SuspendOuterContinuation(g65 owner, vj0 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object r(Object obj) {
        this.result = obj;
        // The top bit of label marks the call as a resume before owner.E is entered again with
        // this object.
        this.label |= Integer.MIN_VALUE;
        return owner.E(null, null, this);
    }
}
