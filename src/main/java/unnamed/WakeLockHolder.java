/*
 * Holds one WakeLockManager, set once at construction and exposed as a public final field.
 */
package unnamed;

/** Owner of a wake lock manager, whose release it starts on its own thread. */
public final class WakeLockHolder {
    public final WakeLockManager manager;

    public WakeLockHolder(WakeLockManager manager) {
        this.manager = manager;
    }
}
