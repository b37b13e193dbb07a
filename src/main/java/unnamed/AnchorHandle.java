/*
 * Holds a group anchor's slot table location, fixed at construction.
 */
package unnamed;

/** The anchor of a group in a slot table. */
public final class AnchorHandle {
    public final int location;

    public AnchorHandle(int location) {
        this.location = location;
    }
}
