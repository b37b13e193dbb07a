/*
 * illegalState never returns; it always throws IllegalStateException with the given message.
 */
package unnamed;

/** Kotlin's check() failure. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
