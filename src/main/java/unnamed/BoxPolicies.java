/*
 * A static factory that hands box measure-policy creation straight to MeasurePolicies.box; the
 * private constructor prevents instances.
 */
package unnamed;

import androidx.compose.ui.Alignment;

/** The real box measure policy under the channel sheet's name. */
public final class BoxPolicies {
    private BoxPolicies() {
    }

    public static BoxPolicy create(Alignment alignment, boolean propagateMinConstraints) {
        return MeasurePolicies.box(alignment, propagateMinConstraints);
    }
}
