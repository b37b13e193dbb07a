/*
 * Holds storage only: both arrays start with room for four entries, and size counts those in use.
 */
package unnamed;

/** A sparse map of int keys: the first size entries of keys sorted, values beside them. */
public final class SlotMap {
    public int[] keys = new int[4];
    public Object[] values = new Object[4];
    public int size;
}
