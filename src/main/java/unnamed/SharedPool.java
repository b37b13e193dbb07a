/*
 * Keeps two factories, a kind byte and a HashMap of entries that starts empty. The map has no
 * locking, so concurrent callers must guard it themselves.
 */
package unnamed;

import java.util.HashMap;

/** A pool of values made on first request: keys and values come from the two factories. */
public final class SharedPool {
    public final KeyFactory keys;
    public final ValueFactory values;
    public final byte kind;
    public final HashMap<Object, Object> entries = new HashMap<>();

    public SharedPool(KeyFactory keys, ValueFactory values, byte kind) {
        this.keys = keys;
        this.values = values;
        this.kind = kind;
    }
}
