/*
 * Holds only its kind byte, fixed at construction; no keys are made here.
 */
package unnamed;

/** The key factory of a SharedPool, kind picking its keys. */
public final class KeyFactory {
    public final byte kind;

    public KeyFactory(byte kind) {
        this.kind = kind;
    }
}
