/*
 * Java entry points to Compose's column measure policy. create, and the measurePolicy overload
 * that takes a HorizontalAlignment, go through MeasurePolicies or ColumnLayouts and return a
 * ColumnPolicy. The overload that takes an Alignment.Horizontal calls Compose directly and wraps
 * the result in a ColumnMeasure. Every call passes the caller's composer on.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** Compose's column measure policy for the screens' compiled column code. */
public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    /** The channel sheet's column policy. */
    public static ColumnPolicy create(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, androidx.compose.runtime.Composer composer, int changed) {
        // Takes the same path as ColumnLayouts.columnPolicy, so the channel sheet and the PIN gate
        // end up with the same kind of policy.
        return MeasurePolicies.column(arrangement, alignment, composer, changed);
    }

    /** The PIN gate's column (a ColumnPolicy, as its code holds it). */
    public static ColumnPolicy measurePolicy(Arrangement.Vertical arrangement, HorizontalAlignment alignment, androidx.compose.runtime.Composer composer, int changed) {
        // The overloads differ only in the declared type of alignment, so Java chooses by the
        // argument's static type: a HorizontalAlignment is the most specific match and lands here.
        return ColumnLayouts.columnPolicy(arrangement, alignment, composer, changed);
    }

    public static ColumnMeasure measurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, androidx.compose.runtime.Composer composer, int changed) {
        // Reached when the argument is typed as a plain Alignment.Horizontal; it returns a
        // ColumnMeasure, not a ColumnPolicy.
        return new ColumnMeasure(ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed));
    }
}
