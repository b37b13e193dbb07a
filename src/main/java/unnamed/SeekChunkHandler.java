package unnamed;

public final class SeekChunkHandler extends ChunkHandler {

    /**
     * A negative value means no seek is pending.
     */
    public long pendingSeek;
    public PendingResume seekIndex;

    @Override
    public final boolean recordSeek(ChunkRequest chunk) {
        SeekIndex u = (SeekIndex)chunk;
        // A new seek is accepted only while none is pending.
        if (pendingSeek >= 0) return false;
        long target = u.position;
        if (target < u.minPosition) u.minPosition = target;
        pendingSeek = target;
        return true;
    }

    @Override
    public final Waiter[] buildSeekChunks(ChunkRequest chunk) {
        SeekIndex u = (SeekIndex)chunk;
        long position = pendingSeek;
        // Consuming the seek resets it to -1 so the next one can be recorded.
        pendingSeek = -1L;
        seekIndex = null;
        return u.chunksFor(position);
    }

}
