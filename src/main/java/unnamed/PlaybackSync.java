/*
 * Holds a playback repository together with the settings adapter it is synced through, both fixed
 * at construction.
 */
package unnamed;

// Syncs the playback repository through a settings adapter.
public final class PlaybackSync {
    public final PlaybackRepository repository;
    public final SettingsAdapter settings;

    public PlaybackSync(PlaybackRepository repository, SettingsAdapter settings) {
        this.repository = repository;
        this.settings = settings;
    }
}
