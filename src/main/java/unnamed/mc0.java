/*
 * Builds Compose's column measure policy from an arrangement and a horizontal alignment, then
 * wraps it in oc0. xs2.y unwraps it before setting it on the node, and changed passes through as
 * given.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

/** Compose's column measure policy. */
public final class mc0 {
    private mc0() {
    }

    public static oc0 a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return new oc0(ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed));
    }
}
