package unnamed;

/** The screen that hosts the playlist status: it opens the settings. */
public interface SettingsHost extends SettingsActions {
}
