/*
 * Resumption frame for Repository.fetch: on resume it records the result, sets the label's top bit
 * and calls owner.fetch again with this frame, returning the suspension marker unchanged and
 * wrapping any other value in Success.
 */
package unnamed;

public final class RepositoryContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final Repository owner;

    public RepositoryContinuation(final Repository owner, final BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value = this.owner.fetch(null, 0, 0L, this);
        if (value == CoroutineState.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Success(value);
    }
}
