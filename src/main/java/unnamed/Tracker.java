package unnamed;

import android.content.Context;

// Usage tracker, with the application context and the settings store.
public final class Tracker {
    public final Context context;
    public final SettingsRepository settings;

    public Tracker(Context context, SettingsRepository settings) {
        this.context = context;
        this.settings = settings;
    }
}
