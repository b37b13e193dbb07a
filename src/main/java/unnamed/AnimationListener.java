/*
 * Ends a removal's fade: it detaches itself, restores the view's alpha to 1 and drops the item
 * from the pending removals.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends a removal: once the item has faded out, its view is made opaque again for reuse and the item is done. */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final PendingAnimations pending;
    public final AnimatedItem item;
    public final ViewPropertyAnimator animator;
    public final View view;

    public AnimationListener(PendingAnimations pending, AnimatedItem item, ViewPropertyAnimator animator, View view) {
        this.pending = pending;
        this.item = item;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Cleared first because a view reuses one property animator, so later animations on the
        // view would otherwise call this again.
        animator.setListener(null);
        view.setAlpha(1f);
        pending.removing.remove(item);
    }
}
