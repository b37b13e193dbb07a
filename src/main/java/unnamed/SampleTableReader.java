/*
 * Walks an MP4 chunk offset table together with its sample-to-chunk table, giving each chunk's
 * file offset and samples-per-chunk count in order. Each advance reads one offset, and reads a new
 * count only when a new run begins.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorUtil;

public final class SampleTableReader {
    public final boolean use64BitOffsets;
    public final int chunkCount;
    public final ParsableByteArray chunkTable;
    public final ParsableByteArray offsetTable;
    public long currentOffset;
    public int nextRunStart;
    public int remainingRuns;
    public int samplesPerChunk;
    /**
     * index starts at -1 so the first advance lands on chunk 0, which matches nextRunStart's
     * initial 0 and reads the first run.
     */
    public int index = -1;

    public SampleTableReader(ParsableByteArray chunkTable, ParsableByteArray offsetTable, boolean use64BitOffsets) throws ParserException {
        this.chunkTable = chunkTable;
        this.offsetTable = offsetTable;
        this.use64BitOffsets = use64BitOffsets;
        // Position 12 skips the box size, type and version/flags fields to reach the entry count.
        offsetTable.setPosition(12);
        this.chunkCount = offsetTable.readUnsignedIntToInt();
        chunkTable.setPosition(12);
        this.remainingRuns = chunkTable.readUnsignedIntToInt();
        // After this read, chunkTable sits at the first run's samples-per-chunk value, which the
        // first advance reads.
        ExtractorUtil.checkContainerInput(chunkTable.readInt() == 1, "first_chunk must be 1");
    }

    public final boolean advance() {
        int i = this.index + 1;
        this.index = i;
        if (i == this.chunkCount) {
            return false;
        }
        this.currentOffset = this.use64BitOffsets ? this.offsetTable.readUnsignedLongToLong() : this.offsetTable.readUnsignedInt();
        if (this.index == this.nextRunStart) {
            ParsableByteArray chunkTable = this.chunkTable;
            this.samplesPerChunk = chunkTable.readUnsignedIntToInt();
            chunkTable.skipBytes(4);
            int runsLeft = this.remainingRuns - 1;
            this.remainingRuns = runsLeft;
            // first_chunk is 1-based, so a next run starting at chunk 5 gives index 4. The value
            // -1 after the last run never matches any index.
            this.nextRunStart = runsLeft > 0 ? chunkTable.readUnsignedIntToInt() - 1 : -1;
        }
        return true;
    }
}
