package unnamed;

import java.util.Arrays;
import java.util.List;

/** The picture's layouts in the player, with their labels. */
public enum LayoutOption {
    FULL("Full screen"),
    FRAMED("Framed"),
    UPRIGHT("Upright");

    public static final List<LayoutOption> entries = Arrays.asList(values());

    public final String label;

    LayoutOption(String label) {
        this.label = label;
    }
}
