/*
 * Holds the fixed timeline bounds of one playback position together with mutable progress:
 * position, playback state, whether it is playing and when it was last updated.
 */
package unnamed;

public final class TimelineState {
    /**
     * Every time field is Long.MIN_VALUE + 1, the value used here for an unset time, and the
     * playback state is 0.
     */
    public static final TimelineState UNSET =
            new TimelineState(
                    /* startPosition= */ -9223372036854775807L,
                    /* endPosition= */ -9223372036854775807L,
                    /* windowStart= */ -9223372036854775807L,
                    /* position= */ -9223372036854775807L,
                    /* playbackState= */ 0);

    // Immutable state.
    public final long startPosition;
    public final long endPosition;
    public final long windowStart;

    public long position;
    public int state;
    public final TimelineBuffer buffer;

    public boolean playing;
    public long lastUpdate;

    public TimelineState(
            long startPosition, long endPosition, long windowStart, long position, int playbackState) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.windowStart = windowStart;
        this.position = position;
        this.state = playbackState;
        // Each instance gets its own buffer, and lastUpdate starts at the same unset value as the
        // positions.
        buffer = new TimelineBuffer((byte) 2);
        lastUpdate = -9223372036854775807L;
    }
}
