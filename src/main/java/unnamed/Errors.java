package unnamed;

import android.util.Log;

/** Reports of values that the code rejects without failing. */
public final class Errors {
    private Errors() {
    }

    public static void warn(Object value, String message) {
        Log.w("Errors", message + value);
    }

    /** A connection that can't be served is answered with nothing (TaskRunner kind 8). */
    public static void reject(ConnectionCallback observer) {
        observer.onConnected(null);
    }
}
