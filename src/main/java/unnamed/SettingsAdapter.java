/*
 * Wraps one SettingsRepository in a public final field set at construction.
 */
package unnamed;

// Adapts the settings store for PlaybackSync.
public final class SettingsAdapter {
    public final SettingsRepository settings;

    public SettingsAdapter(SettingsRepository settings) {
        this.settings = settings;
    }
}
