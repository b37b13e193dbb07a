/*
 * Static helpers for failure cases: two throw NoWhenBranchMatchedException for branches that
 * cannot be reached, warn logs, and reject answers a connection callback with null.
 */
package unnamed;

import android.util.Log;

/** Reports of values that the code rejects without failing. */
public final class Errors {
    private Errors() {
    }

    /** A branch that the code's enums never reach. */
    public static void unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** The same, under the Kotlin runtime's name. */
    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void warn(Object value, String message) {
        // Logs under the tag Errors, with the value appended straight after the message and no
        // separator.
        Log.w("Errors", message + value);
    }

    /** A connection that can't be served is answered with nothing (TaskRunner kind 8). */
    public static void reject(ConnectionCallback observer) {
        observer.onConnected(null);
    }
}
