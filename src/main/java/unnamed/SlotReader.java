/*
 * Gives index-based reads of a SlotTable, sharing the table's layout array instead of copying it,
 * so it sees the table's current contents. A group's index is also its address, so groupAddress is
 * the identity, and most lookups hand back to the table.
 */
package unnamed;

/** Reads a slot table's groups (five ints each, as in SlotTable) from the current position. */
public final class SlotReader {
    public final SlotTable table;
    public final int[] groups;
    public boolean closed;
    public int parent = -1;
    public int currentSlot;
    public GroupAnchors sourceInfo;

    public SlotReader(SlotTable table) {
        this.table = table;
        this.groups = table.layout;
    }

    public int size() {
        return table.groupsSize;
    }

    /**
     * Reads field 2 from whichever groups array is passed in, not necessarily this reader's own.
     */
    public int parentOf(int index, int[] groups) {
        return groups[index * 5 + 2];
    }

    public int groupAddress(int index) {
        return index;
    }

    public int slotIndex(int address, int[] groups) {
        return groups[address * 5 + 4];
    }

    public int keyOf(int index) {
        return table.keyAt(index);
    }

    public Object nodeOf(int index) {
        // Field 4 is the group's data anchor; the slot it points at is returned as the node.
        return table.slots[groups[index * 5 + 4]];
    }

    public int nodeCount(int index) {
        return table.nodeCountAt(index);
    }

    public AnchorHandle anchorOf(int index) {
        return table.anchorAt(index);
    }
}
