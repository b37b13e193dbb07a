/*
 * Holds ComposeUiNode's Constructor wrapped in ax0, built once, so that fk1.k can create layout
 * nodes with it.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** The layout node's factory (ComposeUiNode.Constructor). */
public final class g92 {
    public static final ax0 c0 = new ax0(ComposeUiNode.Companion.getConstructor());

    private g92() {
    }
}
