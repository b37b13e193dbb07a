/*
 * Builds Compose's row measure policy from an arrangement and a vertical alignment, then wraps it
 * in tb4 for xs2.y to unwrap.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

/** Compose's row measure policy. */
public final class sb4 {
    private sb4() {
    }

    public static tb4 a(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return new tb4(RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed));
    }
}
