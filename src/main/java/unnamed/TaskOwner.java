/*
 * Holds a single volatile field, so every thread sees each write.
 */
package unnamed;

/** Owner of a running task; its value becomes a ClosedMarker once it is closed. */
public final class TaskOwner {
    public volatile Object value;
}
