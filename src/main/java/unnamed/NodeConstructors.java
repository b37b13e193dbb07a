/*
 * Holds one NodeConstructor that asks ComposeUiNode's companion for its constructor on every call
 * and invokes it.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Compose UI's layout-node constructor. */
public final class NodeConstructors {
    public static final NodeConstructor CONSTRUCTOR = () -> ComposeUiNode.Companion.getConstructor().invoke();

    private NodeConstructors() {
    }

    /**
     * This field is declared after CONSTRUCTOR, so static initialization has already set the value
     * it copies.
     */
    public static final NodeConstructor layoutNode = CONSTRUCTOR;
}
