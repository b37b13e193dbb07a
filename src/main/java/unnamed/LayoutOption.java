/*
 * Lists the picture layouts with their display labels.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** The picture's layouts in the player (how it fits the screen; ScaleType in this order), with their labels. */
public enum LayoutOption {
    FIT("Fit"),
    FILL("Fill"),
    ZOOM("Zoom");

    /**
     * A fixed-size list of values() in declaration order, so each index matches the ordinal.
     */
    public static final List<LayoutOption> entries = Arrays.asList(values());

    public final String label;

    LayoutOption(String label) {
        this.label = label;
    }
}
