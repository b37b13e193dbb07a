/*
 * Stores the three values exactly as given, without checking that hours matches end minus start.
 */
package unnamed;

/**
 * A span of the guide: its length in hours and its start and end in epoch milliseconds.
 */
public final class TimeWindow {
    public final int hours;
    public final long start;
    public final long end;

    public TimeWindow(int hours, long start, long end) {
        this.hours = hours;
        this.start = start;
        this.end = end;
    }
}
