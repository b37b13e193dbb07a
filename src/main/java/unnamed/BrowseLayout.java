package unnamed;

/**
 * The window's layout for the browse screens: mode TOP_TABS puts the sections in tabs above the
 * content, SIDE_RAIL in a rail beside it.
 */
public final class Analytics2 {
    /** The changed-mask stability of this class: its instances don't change. */
    public static final int DEFAULT_FLAGS = 0;

    public final Mode mode;

    public Analytics2(Mode mode) {
        this.mode = mode;
    }

    public enum Mode {
        TOP_TABS,
        SIDE_RAIL
    }
}
