/*
 * Takes the map's modification count at construction, so comparing it later with the map's current
 * count shows whether the map changed outside the iterator.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

/**
 * The state of an iterator over a SnapshotStateMap: the map, and its modification count when the
 * iterator last wrote to it.
 */
public abstract class MapIteratorBase {
    public final SnapshotStateMap map;
    public int modification;

    public MapIteratorBase(SnapshotStateMap map) {
        this.map = map;
        this.modification = map.getModification$runtime();
    }
}
