/*
 * Carries a row's MeasurePolicy; xs2.y unwraps it by its type before setting it on the node.
 */
package unnamed;

import androidx.compose.ui.layout.MeasurePolicy;

/** A row's measure policy (sb4.a), as xs2.y sets it on the node. */
public final class tb4 {
    public final MeasurePolicy policy;

    public tb4(MeasurePolicy policy) {
        this.policy = policy;
    }
}
