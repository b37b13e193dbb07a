/*
 * Holds only a kind byte, fixed when the object is constructed.
 */
package unnamed;

/** TimelineState's buffer of positions; the code makes only kind 2. */
public final class TimelineBuffer {
    public final byte kind;

    public TimelineBuffer(byte kind) {
        this.kind = kind;
    }
}
