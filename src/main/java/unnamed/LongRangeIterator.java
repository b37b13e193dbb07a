package unnamed;

public abstract class LongRangeIterator implements LongIterator {
    public final long min;
    public final long max;
    public long current;

    public LongRangeIterator(long min, long max) {
        this.min = min;
        this.max = max;
        // Starting one below min makes the first next() land on min, e.g. min 3 and max 5 yield 3,
        // 4, 5, then false.
        this.current = min - 1;
    }

    // reports through Errors.outOfRange when the cursor lies outside [min, max]
    public final void checkInRange() {
        long position = this.current;
        if (position >= this.min && position <= this.max) {
            return;
        }
        Errors.outOfRange();
    }

    @Override
    public final boolean next() {
        this.current++;
        return !(this.current > this.max);
    }
}
