/*
 * One no-argument callback that the hosting screen implements.
 */
package unnamed;

/** What the browse screens ask of the screen that hosts them: open the settings. */
public interface SettingsActions {
    void openSettings();
}
