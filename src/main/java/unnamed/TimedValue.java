/*
 * Compose snapshot record holding one int; create stamps a copy with the current snapshot's id or
 * with a given one, and assign copies value from another record.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.StateRecord;

public final class TimedValue extends StateRecord {
    public int value;

    public TimedValue(long t, int value) {
        super(t);
        this.value = value;
    }

    /**
     * Copies only value. A record of another StateRecord subtype makes the cast throw.
     */
    @Override
    public final void assign(StateRecord node) {
        value = ((TimedValue) node).value;
    }

    @Override
    public final StateRecord create() {
        return create(Snapshot.Companion.getCurrent().getSnapshotId());
    }

    @Override
    public final StateRecord create(long t) {
        // The copy starts with this record's value.
        return new TimedValue(t, value);
    }
}
