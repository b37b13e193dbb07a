/*
 * The parcel must be set to an android.os.Parcel before any write, or the casts in the write
 * methods throw.
 */
package unnamed;

import android.os.Parcel;

/** Writes a span style's fields into its parcel. */
public final class ParcelWriter {
    public final byte kind;
    public final boolean closed;
    public Object parcel;

    public ParcelWriter(byte kind, boolean closed) {
        this.kind = kind;
        this.closed = closed;
    }

    public void writeByte(byte value) {
        ((Parcel) parcel).writeByte(value);
    }

    public void writeFloat(float value) {
        ((Parcel) parcel).writeFloat(value);
    }

    /** A text unit as its type byte (1 sp, 2 em, 0 unspecified) and its value. */
    public void writeTextUnit(long unit) {
        // Bits 32 to 39 of the unit hold its type, and the low 32 bits hold the float's raw bits.
        // For example, a type of 0x100000000 writes byte 1 and then the float. Any other nonzero
        // type writes byte 0 and still writes the float, while type 0 writes byte 0 alone.
        long type = unit & 0xFF00000000L;
        writeByte((byte) (type == 0x100000000L ? 1 : type == 0x200000000L ? 2 : 0));
        if (type != 0) {
            writeFloat(Float.intBitsToFloat((int) unit));
        }
    }
}
