/*
 * Each accessor multiplies the group index by five and reads one field at a fixed offset. Only
 * isGroup compares an index with groupsSize; the other accessors read layout directly.
 */
package unnamed;

/**
 * A slot table as the tooling code reads it: groups of five ints (key, info, parent, size, data
 * anchor) in layout, and the slots they point into. Bit 0x20000000 of info marks a group with an
 * object, its low 26 bits count its nodes.
 */
public final class SlotTable {
    public final int[] layout;
    public final Object[] slots;
    public final int groupsSize;
    public final SlotTable source;

    public SlotTable(int[] layout, Object[] slots, int groupsSize) {
        this.layout = layout;
        this.slots = slots;
        this.groupsSize = groupsSize;
        // source always refers to this same table.
        this.source = this;
    }

    public boolean isGroup(int index) {
        return index >= 0 && index < groupsSize;
    }

    public int keyAt(int index) {
        return layout[index * 5];
    }

    public boolean hasObject(int index) {
        return (layout[index * 5 + 1] & 0x20000000) != 0;
    }

    public Object objectAt(int index, int[] groups) {
        return slots[groups[index * 5 + 4]];
    }

    public Object slotAt(int index, int slot) {
        // A group's slots start at its anchor, and an object, when present, takes the first one.
        // Example: anchor 10 with an object puts slot 0 at 10+1+0=11, and without one at 10.
        return slots[layout[index * 5 + 4] + (hasObject(index) ? 1 : 0) + slot];
    }

    public boolean hasChildren(int index) {
        // Size includes the group itself, so a value above 1 means at least one nested group.
        return layout[index * 5 + 3] > 1;
    }

    public int parentOf(int index) {
        return layout[index * 5 + 2];
    }

    public AnchorHandle anchorAt(int index) {
        return new AnchorHandle(index);
    }

    public int nodeCountAt(int index) {
        // Masking with 0x3ffffff keeps the low 26 bits and drops flag bits such as 0x20000000.
        return layout[index * 5 + 1] & 0x3ffffff;
    }
}
