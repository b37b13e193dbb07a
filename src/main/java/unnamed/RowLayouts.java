/*
 * Builds row measure policies from an arrangement and a vertical alignment by handing them to
 * MeasurePolicies.row, returned as they come or wrapped in a RowMeasurePolicy. The ThumbConfig
 * overload first turns the config's size and rounded flag into a jj arrangement and then takes the
 * arrangement path, so every path ends in the same call with the caller's composer and changed
 * flags.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;

/** A row's measure policy (the PIN gate's rows). */
public final class RowLayouts {
    private RowLayouts() {
    }

    public static RowPolicy rowPolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, androidx.compose.runtime.Composer composer, int changed) {
        return MeasurePolicies.row(arrangement, alignment, composer, changed);
    }

    /** The settings sections' rows: with an arrangement, or spaced by a chip's size in dp. */
    public static RowMeasurePolicy rowMeasure(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, androidx.compose.runtime.Composer composer, int changed) {
        return new RowMeasurePolicy(MeasurePolicies.row(arrangement, alignment, composer, changed));
    }

    public static RowMeasurePolicy rowMeasure(ThumbConfig spacing, Alignment.Vertical alignment, androidx.compose.runtime.Composer composer, int changed) {
        return rowMeasure(new jj(spacing.size, spacing.rounded, null), alignment, composer, changed);
    }
}
