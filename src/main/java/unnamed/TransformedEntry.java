package unnamed;

import java.util.Map;

public final class TransformedEntry extends AbstractEntry {
    public final Map.Entry entry;
    public final Transform transform;

    public TransformedEntry(Map.Entry entry, Transform transform) {
        super(0);
        this.entry = entry;
        this.transform = transform;
    }

    /**
     * The key passes through unchanged.
     */
    @Override
    public final Object getKey() {
        return entry.getKey();
    }

    @Override
    public final Object getValue() {
        // The value is recomputed on each call from the current key and value. Nothing is cached.
        return transform.apply(entry.getKey(), entry.getValue());
    }
}
