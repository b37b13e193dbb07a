/*
 * Holds the application context and the settings store for favourites sync; both are fixed at
 * construction.
 */
package unnamed;

import android.content.Context;

// Favourites sync, with the application context and the settings store.
public final class FavoritesSync {
    public final Context context;
    public final SettingsRepository settings;

    public FavoritesSync(Context context, SettingsRepository settings) {
        this.context = context;
        this.settings = settings;
    }
}
