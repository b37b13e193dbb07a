package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;

public final class SeekChunkHandler extends AbstractSharedFlowSlot {

    /**
     * A negative value means the slot is free.
     */
    public long index = -1L;
    public Continuation cont;

    @Override
    public final boolean allocateLocked(Object chunk) {
        SharedFlowImpl u = (SharedFlowImpl)chunk;
        // The slot is taken only while it is free.
        if (index >= 0) return false;
        index = u.updateNewCollectorIndexLocked$kotlinx_coroutines_core();
        return true;
    }

    @Override
    public final Continuation[] freeLocked(Object chunk) {
        SharedFlowImpl u = (SharedFlowImpl)chunk;
        long position = index;
        // Freeing the slot resets the index to -1 so it can be taken again.
        index = -1L;
        cont = null;
        return u.updateCollectorIndexLocked$kotlinx_coroutines_core(position);
    }

}
