/*
 * Holds a toggle's active and pending flags for a source; isVisible reports only the active flag.
 */
package unnamed;

public final class ToggleState {
    public boolean active;
    public boolean pending;
    public final ToggleSource source;

    public ToggleState(ToggleSource source) {
        this.source = source;
    }

    /** Whether the toggled part shows. */
    public boolean isVisible() {
        return active;
    }
}
