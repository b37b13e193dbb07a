/*
 * Pairs a panel's animator with its state byte, which begins at 0, hidden.
 */
package unnamed;

import android.animation.ValueAnimator;

/** A panel that animates in and out: 0 hidden, 1 showing, 2 shown, 3 hiding. */
public final class AnimatedPanel {
    public final ValueAnimator animator;
    public byte state;

    public AnimatedPanel(ValueAnimator animator) {
        this.animator = animator;
    }
}
