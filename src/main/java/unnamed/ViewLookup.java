/*
 * Prefers the interop host's view when a host is attached, and otherwise uses the node's own view.
 */
package unnamed;

/** The view of an attached node: its interop view. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static Object findView(NodeHolderView node) {
        return node.interopHost != null ? node.interopHost.getInteropView() : node.view;
    }
}
