package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

/** Layout-node helpers of the screens' compiled code, on the real Compose. */
public final class UiNodes {
    private UiNodes() {
    }

    /** The layout node that holds a modifier node. */
    public static NodeHolderView requireLayoutNode(Object node) {
        return ((NodeHolderView) node).node;
    }

    public static Modifier clip(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }

    public static int currentKeyHash(androidx.compose.runtime.Composer composer) {
        return composer.getCompoundKeyHash();
    }
}
