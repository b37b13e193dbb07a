/*
 * Pushes each animation frame's value to a target chosen by kind. Kinds 0 and 3 set the same alpha
 * on up to four views of an AutoHideController. Kinds 1 and 2 hand the value to that controller's
 * setProgress. Any other kind stores it as a ProgressView's progress and redraws. The target is
 * kept as Object and cast inside each case, so a kind paired with the wrong target type throws
 * ClassCastException on the first frame, and the animator must produce Float values.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationValueListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate; 0 to 3 are AutoHideController cases and every other
     * value treats the target as a ProgressView.
     */
    public final byte kind;
    public final Object target;

    public AnimationValueListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Any of the four views may be null; null views are skipped, so a controller with
                // only some views still animates those it has.
                AutoHideController holder = (AutoHideController) target;
                float alpha = (float) animation.getAnimatedValue();
                View v = holder.firstView;
                if (v != null) {
                    v.setAlpha(alpha);
                }
                View v2 = holder.secondView;
                if (v2 != null) {
                    v2.setAlpha(alpha);
                }
                View v3 = holder.thirdView;
                if (v3 != null) {
                    v3.setAlpha(alpha);
                }
                View v4 = holder.fourthView;
                if (v4 != null) {
                    v4.setAlpha(alpha);
                }
                return;
            case 1:
                AutoHideController holder2 = (AutoHideController) target;
                holder2.setProgress(((Float) animation.getAnimatedValue()));
                return;
            case 2:
                AutoHideController holder3 = (AutoHideController) target;
                holder3.setProgress(((Float) animation.getAnimatedValue()));
                return;
            case 3:
                AutoHideController holder4 = (AutoHideController) target;
                float alpha2 = (float) animation.getAnimatedValue();
                View v5 = holder4.firstView;
                if (v5 != null) {
                    v5.setAlpha(alpha2);
                }
                View v6 = holder4.secondView;
                if (v6 != null) {
                    v6.setAlpha(alpha2);
                }
                View v7 = holder4.thirdView;
                if (v7 != null) {
                    v7.setAlpha(alpha2);
                }
                View v8 = holder4.fourthView;
                if (v8 != null) {
                    v8.setAlpha(alpha2);
                }
                return;
            default:
                ProgressView progressView = (ProgressView) target;
                progressView.progress = (Float) animation.getAnimatedValue();
                // Setting the field alone does not redraw; invalidating dirtyRect is what makes
                // the new progress appear.
                progressView.invalidate(progressView.dirtyRect);
                return;
        }
    }
}
