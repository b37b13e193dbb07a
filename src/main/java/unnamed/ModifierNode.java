/*
 * Stores one View at construction and returns that same instance from getInteropView on every
 * call.
 */
package unnamed;

import android.view.View;

/** The interop host of a layout node: the view it holds. */
public final class ModifierNode {
    public final View view;

    public ModifierNode(View view) {
        this.view = view;
    }

    public View getInteropView() {
        return view;
    }
}
