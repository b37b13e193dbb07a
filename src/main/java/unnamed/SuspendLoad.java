/*
 * Continuation object for LoadMachine.run: on resumption it records the result, sets the sign bit
 * of label and re-enters run with itself, leaving the first argument null.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendLoad extends ContinuationImpl {
    public Object result;
    public int label;
    public final LoadMachine machine;
    /**
     * These public fields are not touched in this class; only code holding the object, such as
     * run, can set them.
     */
    public Object flow;
    public Object stage;
    public Object step;
    public PendingValue owner;
    public StepContext input;

    public SuspendLoad(LoadMachine owner, Continuation completion) {
        super(completion);
        this.machine = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.machine.run(null, this);
    }
}
