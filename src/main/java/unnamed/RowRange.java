/*
 * Iterable view over one group row of a Compose SlotTable. It is usable only while the table's
 * version still equals the modCount captured at construction.
 */
package unnamed;

import androidx.compose.runtime.SlotTable;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class RowRange implements GroupSource, Iterable, KMappedMarker {
    public final SlotTable table;
    public final int row;
    public final int modCount;

    public RowRange(SlotTable table, int row, int modCount) {
        this.table = table;
        this.row = row;
        this.modCount = modCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RowRange)) {
            return false;
        }
        RowRange r = (RowRange) other;
        return r.row == row && r.modCount == modCount && r.table == table;
    }

    @Override
    public final int hashCode() {
        return table.hashCode() * 31 + row;
    }

    @Override
    public final Iterator iterator() {
        SlotTable table = this.table;
        // A version that differs from the captured modCount throws here instead of iterating over
        // stale group data.
        if (table.getVersion$runtime() != modCount) {
            throw new ConcurrentModificationException();
        }
        int row = this.row;
        table.sourceInformationOf(row);
        // Groups take five ints each; for row 2 with groups[13] = 4, the iterator gets start 3 and
        // bound 6.
        return new RowIterator(table, row + 1, table.getGroups()[row * 5 + 3] + row);
    }
}
