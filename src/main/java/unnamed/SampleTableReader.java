package unnamed;

/**
 * Walks chunks in order, pairing each chunk offset with the samples-per-chunk of the run it falls
 * in.
 */
public final class SampleTableReader {
    public final boolean use64BitOffsets;
    public final int chunkCount;
    public final ij3 chunkTable;
    public final ij3 offsetTable;
    public long currentOffset;
    public int nextRunStart;
    public int remainingRuns;
    public int samplesPerChunk;
    public int index = -1;

    public SampleTableReader(ij3 chunkTable, ij3 offsetTable, boolean use64BitOffsets) throws kj3 {
        this.chunkTable = chunkTable;
        this.offsetTable = offsetTable;
        this.use64BitOffsets = use64BitOffsets;
        offsetTable.N(12);
        this.chunkCount = offsetTable.E();
        chunkTable.N(12);
        this.remainingRuns = chunkTable.E();
        // The first run must start at chunk 1, because nextRunStart begins at index 0.
        au.G("first_chunk must be 1", chunkTable.m() == 1);
    }

    public final boolean advance() {
        int i = this.index + 1;
        this.index = i;
        // index starts at -1, so the first call moves to chunk 0. The call at chunkCount returns
        // false.
        if (i == this.chunkCount) {
            return false;
        }
        this.currentOffset = this.use64BitOffsets ? this.offsetTable.G() : this.offsetTable.C();
        if (this.index == this.nextRunStart) {
            ij3 chunkTable = this.chunkTable;
            this.samplesPerChunk = chunkTable.E();
            chunkTable.O(4);
            int runsLeft = this.remainingRuns - 1;
            this.remainingRuns = runsLeft;
            // first_chunk is 1-based and becomes a 0-based index here. With runs starting at 1 and
            // 5, chunks 0 to 3 use the first count and chunk 4 switches. After the last run this
            // is -1, which never matches.
            this.nextRunStart = runsLeft > 0 ? chunkTable.E() - 1 : -1;
        }
        return true;
    }
}
