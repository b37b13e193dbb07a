/*
 * Holds one group's slot offset, fixed at construction.
 */
package unnamed;

/** The source information of a group: its slots' offset. */
public final class GroupAnchor {
    public final int offset;

    public GroupAnchor(int offset) {
        this.offset = offset;
    }
}
