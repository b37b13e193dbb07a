/*
 * Wraps a completed value; the value may be null and is set once.
 */
package unnamed;

/** A suspend function's result that completed with a value (what RepositoryContinuation hands on). */
public final class Success {
    public final Object value;

    public Success(Object value) {
        this.value = value;
    }
}
