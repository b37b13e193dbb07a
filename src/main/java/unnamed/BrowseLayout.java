/*
 * A value carrying one of two layout modes, which the browse screens branch on.
 */
package unnamed;

/**
 * The window's layout for the browse screens: mode TOP_TABS puts the sections in tabs above the
 * content, SIDE_RAIL in a rail beside it.
 */
public final class BrowseLayout {
    public final Mode mode;

    public BrowseLayout(Mode mode) {
        this.mode = mode;
    }

    public enum Mode {
        TOP_TABS,
        SIDE_RAIL
    }
}
