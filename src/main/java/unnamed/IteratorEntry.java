/*
 * A mutable map entry handed out by a MapEntryIterator over a SnapshotStateMap. At construction it
 * copies the key and value of the iterator's current entry. setValue writes through to the map
 * only if the map's modification count still matches the iterator's. It then resynchronises the
 * iterator with the map.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import java.util.ConcurrentModificationException;
import java.util.Map;
import kotlin.jvm.internal.markers.KMutableMap;

public final class IteratorEntry implements Map.Entry, KMutableMap.Entry {
    public final MapEntryIterator iterator;
    public final Object key;
    public Object value;

    public IteratorEntry(MapEntryIterator it) {
        this.iterator = it;
        // The iterator's current entry must be set; a null current fails at getClass with a
        // NullPointerException.
        Map.Entry entry = (Map.Entry) it.current;
        entry.getClass();
        this.key = entry.getKey();
        Map.Entry entry2 = (Map.Entry) it.current;
        entry2.getClass();
        this.value = entry2.getValue();
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        MapIteratorBase base = this.iterator;
        SnapshotStateMap map = base.map;
        // A different count means the map changed since the iterator last synced, so the write is
        // refused.
        if (map.getReadable$runtime().getModification$runtime() != base.modification) {
            throw new ConcurrentModificationException();
        }
        // The old value returned is the one cached in this entry, not re-read from the map.
        Object previous = this.value;
        map.put(this.key, value);
        // The iterator takes the count of its own write, so the next access goes on.
        base.modification = map.getReadable$runtime().getModification$runtime();
        // Keeps getValue consistent with what was just written.
        this.value = value;
        return previous;
    }
}
