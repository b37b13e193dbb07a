/*
 * Entry view that returns the backing key unchanged and computes the value on every getValue by
 * passing the backing key and value to the transformer.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public final class TransformedEntry extends AbstractEntry {
    public final Map.Entry entry;
    public final Maps.EntryTransformer transform;

    public TransformedEntry(Map.Entry entry, Maps.EntryTransformer transform) {
        super();
        this.entry = entry;
        this.transform = transform;
    }

    @Override
    public final Object getKey() {
        return entry.getKey();
    }

    @Override
    public final Object getValue() {
        // Nothing is cached between calls.
        return transform.transformEntry(entry.getKey(), entry.getValue());
    }
}
