/*
 * Adds a slot for the last returned entry to MapIteratorBase's map and its count; subclasses do
 * the advancing.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

/**
 * An iterator over a SnapshotStateMap's entries; current is the entry it last returned.
 */
public abstract class MapEntryIterator extends MapIteratorBase {
    /**
     * null until a subclass stores the first entry.
     */
    public Object current;

    public MapEntryIterator(SnapshotStateMap map) {
        super(map);
    }
}
