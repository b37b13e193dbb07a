/*
 * Holds the byte that selects which values a SharedPool factory produces.
 */
package unnamed;

/** The value factory of a SharedPool, kind picking its values. */
public final class ValueFactory {
    public final byte kind;

    public ValueFactory(byte kind) {
        this.kind = kind;
    }
}
