/*
 * Keeps ComposeUiNode's node setters, wrapped in qd for xs2.y, and two alignments: y is Start, and
 * w wraps CenterVertically in zr. All fields are built once, when the class loads, and sx3.p
 * applies L together with the key hash.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

/** The layout-node setters and alignments under the shared components' names. */
public final class b24 {
    public static final qd K = new qd(ComposeUiNode.Companion.getSetMeasurePolicy());
    public static final qd J = new qd(ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    public static final qd L = new qd(ComposeUiNode.Companion.getSetCompositeKeyHash());
    public static final qd I = new qd(ComposeUiNode.Companion.getSetModifier());
    public static final Alignment.Horizontal y = Alignment.Companion.getStart();
    public static final zr w = new zr(Alignment.Companion.getCenterVertically());

    private b24() {
    }
}
