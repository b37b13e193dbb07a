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
}
