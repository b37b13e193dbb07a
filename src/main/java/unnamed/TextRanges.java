/*
 * start shifts the high word down, keeping its sign, and end masks the low word. So
 * 0x0000000500000009 gives 5 and 9, and a low word of all ones gives -1.
 */
package unnamed;

/** A text range packed in a long: start in the high 32 bits, end in the low. */
public final class TextRanges {
    private TextRanges() {
    }

    /** The packed end of an unspecified range. */
    public static final int unspecified = -1;

    public static int start(long range) {
        return (int) (range >> 32);
    }

    public static int end(long range) {
        return (int) (range & 0xFFFFFFFFL);
    }
}
