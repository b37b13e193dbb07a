/*
 * Cursor over the inclusive range min to max for media chunk iterators; it starts one below min,
 * so nothing is current until the first next call.
 */
package unnamed;

import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;

import java.util.NoSuchElementException;

public abstract class LongRangeIterator implements MediaChunkIterator {
    public final long min;
    public final long max;
    public long current;

    public LongRangeIterator(long min, long max) {
        this.min = min;
        this.max = max;
        this.current = min - 1;
    }

    // throws NoSuchElementException when the cursor lies outside [min, max]
    public final void checkInRange() {
        long position = this.current;
        if (position >= this.min && position <= this.max) {
            return;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean next() {
        this.current++;
        // With min 3 and max 4, next returns true, true, then false as the cursor reaches 5.
        return !(this.current > this.max);
    }
}
