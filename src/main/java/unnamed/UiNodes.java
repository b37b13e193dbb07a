/*
 * Static helpers that Java screen code calls for layout nodes, clipping, lazy columns and key
 * hashes; each is a cast or a direct call into Compose.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

/** Layout-node helpers of the screens' compiled code, on the real Compose. */
public final class UiNodes {
    private UiNodes() {
    }

    /** The layout node that holds a modifier node. */
    public static NodeHolderView requireLayoutNode(Object node) {
        // node must be a NodeHolderView, or the cast throws ClassCastException; the result is that
        // holder's node field.
        return ((NodeHolderView) node).node;
    }

    public static Modifier clip(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }

    /** A lazy column in the compiled call's argument order. */
    public static void lazyColumn(Modifier modifier, LazyListState state, PaddingValues padding, Object arrangement, Object alignment, Object fling, boolean reverse,
            Object overscroll, Analytics content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        LazyColumns.column(modifier, state, padding, arrangement, alignment, fling, reverse, overscroll, content, composer, 0);
    }

    public static int currentKeyHash(androidx.compose.runtime.Composer composer) {
        // Compose's compound key hash for the composer's current position, which stays the same
        // across recompositions at that position.
        return composer.getCompoundKeyHash();
    }
}
