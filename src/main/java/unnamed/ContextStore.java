/*
 * Holds the Android context for code that needs one; it is set once at construction.
 */
package unnamed;

import android.content.Context;

// Store bound to the application context.
public final class ContextStore {
    public final Context context;

    public ContextStore(Context context) {
        this.context = context;
    }
}
