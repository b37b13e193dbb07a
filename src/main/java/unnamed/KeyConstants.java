/*
 * One shared Object, meaningful only by its identity; the class itself cannot be instantiated.
 */
package unnamed;

/** Marker objects of the slot table's groups. */
public final class KeyConstants {
    public static final Object GROUP_MARKER = new Object();

    private KeyConstants() {
    }
}
