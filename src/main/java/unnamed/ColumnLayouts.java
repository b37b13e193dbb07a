/*
 * Two ways to get a Column's measure policy from a vertical arrangement and a horizontal
 * alignment. columnPolicy goes through MeasurePolicies.column. measurePolicy calls Compose's
 * columnMeasurePolicy directly and wraps the result in a LayoutPolicy. Both pass the caller's
 * composer and changed flags on, so they must run during composition.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;

/** A column's measure policy. */
public final class ColumnLayouts {
    private ColumnLayouts() {
    }

    public static ColumnPolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, androidx.compose.runtime.Composer composer, int changed) {
        // Returns whatever MeasurePolicies.column builds; it adds no wrapping of its own.
        return MeasurePolicies.column(arrangement, alignment, composer, changed);
    }

    public static LayoutPolicy measurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, androidx.compose.runtime.Composer composer, int changed) {
        // columnMeasurePolicy remembers its result in the composer, so each call needs the same
        // call position from one composition to the next.
        return new LayoutPolicy(androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed));
    }
}
