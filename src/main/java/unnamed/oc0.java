/*
 * Carries a column's MeasurePolicy, so that xs2.y can recognise it by type and unwrap it.
 */
package unnamed;

import androidx.compose.ui.layout.MeasurePolicy;

/** A column's measure policy (mc0.a), as xs2.y sets it on the node. */
public final class oc0 {
    public final MeasurePolicy policy;

    public oc0(MeasurePolicy policy) {
        this.policy = policy;
    }
}
