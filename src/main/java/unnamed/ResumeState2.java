/*
 * Continuation state for a suspending call on owner. Each resume stores the result in input, sets
 * the top bit of flags and re-enters owner.resume with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeState2 extends BaseContinuation {
    public final Resumer owner;
    public Object input;
    public int flags;

    public ResumeState2(Resumer owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.flags |= 0x80000000;
        return this.owner.resume(null, this);
    }
}
