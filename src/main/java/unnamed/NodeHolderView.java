/*
 * Plain mutable per-node state with no behaviour. Its node field always refers back to the same
 * object.
 */
package unnamed;

import android.view.View;

/** A modifier node of a layout node that may host an interop view. */
public final class NodeHolderView implements ModifierNodeHolder {
    public final NodeHolderView node = this;
    public boolean attached;
    public ModifierNode interopHost;
    public View view;
}
