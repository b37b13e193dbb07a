/*
 * Wraps Compose's row, column and box measure-policy factories in the app's RowPolicy,
 * ColumnPolicy and BoxPolicy types. row and column pass on the caller's composer and changed flags
 * because their factories are composable functions. box calls the cached box factory without a
 * composer. The private constructor keeps the class from being instantiated.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

/** The real row, column and box measure policies, under the code's names (RowLayouts and kin). */
final class MeasurePolicies {
    private MeasurePolicies() {
    }

    static RowPolicy row(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, androidx.compose.runtime.Composer composer, int changed) {
        return new RowPolicy(RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed));
    }

    static ColumnPolicy column(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, androidx.compose.runtime.Composer composer, int changed) {
        return new ColumnPolicy(ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed));
    }

    static BoxPolicy box(Alignment alignment, boolean propagateMinConstraints) {
        return new BoxPolicy(BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }
}
