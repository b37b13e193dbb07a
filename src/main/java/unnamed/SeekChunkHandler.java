package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;

public final class SeekChunkHandler extends AbstractSharedFlowSlot {

    /**
     * A negative value means no seek is pending.
     */
    public long pendingSeek = -1L;
    public Continuation seekIndex;

    @Override
    public final boolean allocateLocked(Object chunk) {
        SharedFlowImpl u = (SharedFlowImpl)chunk;
        // A new seek is accepted only while none is pending.
        if (pendingSeek >= 0) return false;
        pendingSeek = u.updateNewCollectorIndexLocked$kotlinx_coroutines_core();
        return true;
    }

    @Override
    public final Continuation[] freeLocked(Object chunk) {
        SharedFlowImpl u = (SharedFlowImpl)chunk;
        long position = pendingSeek;
        // Consuming the seek resets it to -1 so the next one can be recorded.
        pendingSeek = -1L;
        seekIndex = null;
        return u.updateCollectorIndexLocked$kotlinx_coroutines_core(position);
    }

}
