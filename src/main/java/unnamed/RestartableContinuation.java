package unnamed;

/**
 * Holds load's locals across suspension so that load can continue where it stopped.
 */
public final class RestartableContinuation extends ContinuationBase {
    public String title;
    public String subtitle;
    public String url;
    public Object cached;
    public LoadTarget loader;
    public Object result;
    public int stateBits;
    public final SourceLoader owner;

    public RestartableContinuation(SourceLoader owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption. load reads it to continue with the stored
        // result rather than start over.
        this.stateBits |= Integer.MIN_VALUE;
        return owner.load(this);
    }
}
