/*
 * Walks a slot table's groups from start up to end, one sibling at a time, handing each out as a
 * RowRange that carries the table version read at construction. next compares that version with
 * the table's current one before every step, so any change to the table after the iterator was
 * made ends iteration with ConcurrentModificationException.
 */
package unnamed;

import androidx.compose.runtime.SlotTable;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterates the sibling groups of a slot table from index to end, each as a RowRange; a group's
 * size (slot 3 of its 5) steps over its children.
 */
public final class RowIterator implements Iterator, KMappedMarker {
    public final SlotTable table;
    public final int end;
    public final int version;
    public int index;

    public RowIterator(SlotTable table, int start, int end) {
        this.table = table;
        this.end = end;
        this.index = start;
        this.version = table.getVersion$runtime();
    }

    @Override
    public boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public Object next() {
        if (this.table.getVersion$runtime() != this.version) {
            throw new ConcurrentModificationException();
        }
        int group = this.index;
        // Adding the stored size moves index past the group and its children onto the next
        // sibling: a group at 4 whose size slot holds 3 moves index to 7, and the RowRange for 4
        // is returned.
        this.index = group + this.table.getGroups()[group * 5 + 3];
        return new RowRange(this.table, group, this.version);
    }
}
