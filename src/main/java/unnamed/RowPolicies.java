/*
 * Gives other names to the row measure policies: create returns the plain policy from
 * MeasurePolicies.row or the RowMeasurePolicy that RowLayouts builds from a ThumbConfig, and
 * rowPolicy wraps the plain policy in a RowLayoutPolicy. Every path ends in MeasurePolicies.row
 * with the caller's alignment, composer and changed flags.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;

/** The real row measure policy under the channel sheet's name. */
public final class RowPolicies {
    private RowPolicies() {
    }

    public static RowPolicy create(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, androidx.compose.runtime.Composer composer, int changed) {
        return MeasurePolicies.row(arrangement, alignment, composer, changed);
    }

    /** The player's transport row, spaced by the config's size in dp. */
    public static RowMeasurePolicy create(ThumbConfig spacing, Alignment.Vertical alignment, androidx.compose.runtime.Composer composer, int changed) {
        return RowLayouts.rowMeasure(spacing, alignment, composer, changed);
    }

    /** The language grid's rows, spaced by a chip's size in dp. */
    public static RowLayoutPolicy rowPolicy(ThumbConfig spacing, Alignment.Vertical alignment, androidx.compose.runtime.Composer composer, int changed) {
        // Builds the same jj spacing as RowLayouts.rowMeasure, but the result is wrapped in a
        // RowLayoutPolicy instead.
        return new RowLayoutPolicy(MeasurePolicies.row(new jj(spacing.size, spacing.rounded, null), alignment, composer, changed));
    }
}
