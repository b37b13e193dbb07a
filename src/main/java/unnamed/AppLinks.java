/*
 * Keeps only the context it is given, set once at construction.
 */
package unnamed;

import android.content.Context;

// Links of the app, resolved with the application context.
public final class AppLinks {
    public final Context context;

    public AppLinks(Context context) {
        this.context = context;
    }
}
