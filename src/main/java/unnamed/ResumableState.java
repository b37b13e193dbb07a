package unnamed;

import java.util.ArrayList;

public final class ResumableState extends vj0 {

    public int index;
    public int count;
    public ArrayList items;
    public GuideUi source;
    public CursorState cursor;

    public ResumableState(StateMachine machine, vj0 continuation) {
        super(continuation);
        this.machine = machine;
    }

    public final StateMachine machine;
    public Object result;
    public int flags;

    /**
     * Stores the resumed result, sets the sign bit of flags, then re-enters machine.step with 0 as
     * its first argument.
     */
    @Override
    public final Object r(Object result) {
        this.result = result;
        // mark the continuation as resumed before re-entering the machine
        this.flags |= Integer.MIN_VALUE;
        return machine.step(0, this);
    }
}
