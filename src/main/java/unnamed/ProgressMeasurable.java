/*
 * Builds a Painter around the Box measure policy for an alignment. maybeCachedBoxMeasurePolicy may
 * return a shared cached policy rather than a new one.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

/** A box's measure policy, as the text field's cursor box takes it. */
public final class ProgressMeasurable {
    private ProgressMeasurable() {
    }

    public static Painter create(Alignment alignment, boolean propagateMinConstraints) {
        return new Painter(BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }
}
