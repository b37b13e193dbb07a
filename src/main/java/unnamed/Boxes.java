/*
 * The same delegation to MeasurePolicies.box as BoxPolicies under another name; the class cannot
 * be instantiated.
 */
package unnamed;

import androidx.compose.ui.Alignment;

/** A box's measure policy. */
public final class Boxes {
    private Boxes() {
    }

    public static BoxPolicy measurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return MeasurePolicies.box(alignment, propagateMinConstraints);
    }
}
