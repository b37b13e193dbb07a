/*
 * Keeps a context and a settings store. logError only writes one warning line to the Android log,
 * under a fixed tag, joining its fields by string concatenation.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

// Usage tracker, with the application context and the settings store.
public final class Tracker {
    public final Context context;
    public final SettingsRepository settings;

    public Tracker(Context context, SettingsRepository settings) {
        this.context = context;
        this.settings = settings;
    }

    /** A fault report: the session, where it happened, its category and code, the source, the stream and its HTTP status. */
    public void logError(String sessionId, String area, String category, String code, String source, String url, Integer status) {
        // Concatenation prints a null field or status as the word null, so no argument makes this
        // line throw.
        Log.w("LumenEvents", area + " error " + category + "/" + code + " session=" + sessionId + " source=" + source + " url=" + url + " status=" + status);
    }
}
