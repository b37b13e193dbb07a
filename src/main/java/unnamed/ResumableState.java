/*
 * Continuation for StateMachine.step that carries index, count, items, source and window between
 * calls; on resumption it stores the result, sets the sign bit of flags and re-enters step with 0
 * and itself.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableState extends ContinuationImpl {

    public int index;
    public int count;
    public ArrayList items;
    public GuideUi source;
    public TimeWindow window;

    public ResumableState(StateMachine machine, Continuation continuation) {
        super(continuation);
        this.machine = machine;
    }

    public final StateMachine machine;
    public Object result;
    public int flags;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the continuation as resumed before re-entering the machine
        this.flags |= Integer.MIN_VALUE;
        return machine.step(0, this);
    }
}
