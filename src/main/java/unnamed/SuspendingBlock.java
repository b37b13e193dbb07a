/*
 * Continuation that resumes a BlockRunner: invokeSuspend stores the resumed result, sets the sign
 * bit of label, then calls block.run with null and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingBlock extends BaseContinuation {
    public Object result;
    public int label;
    public final BlockRunner block;

    public SuspendingBlock(BlockRunner runner, Continuation continuation) {
        super(continuation);
        this.block = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.block.run(null, this);
    }
}
