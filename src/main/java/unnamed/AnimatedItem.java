/*
 * Wraps the view that the item animators slide, fade and restore.
 */
package unnamed;

import android.view.View;

/** A list item whose view is animated. */
public final class AnimatedItem {
    public final View view;

    public AnimatedItem(View view) {
        this.view = view;
    }
}
