/*
 * Gives extending map entries a setValue that always throws UnsupportedOperationException, keeping
 * them read-only.
 */
package unnamed;

import java.util.Map;

/** Base of a read-only map entry: the value cannot be set through it. */
public abstract class AbstractEntry implements Map.Entry {

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
