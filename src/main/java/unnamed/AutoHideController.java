/*
 * Drives the controls' auto-hide. restartHideTimer replaces any earlier post with hideAction,
 * queued on the first view after hideTimeoutMs. hideAction slides the fourth view down by its
 * height.
 */
package unnamed;

import android.view.View;

/**
 * Shows and hides the player controls: the up to four views it fades together, the bar it slides
 * out (progress 0 shown, 1 hidden) and the timer that hides the controls after a pause in use.
 */
public final class AutoHideController {
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final long hideTimeoutMs;
    /**
     * One fixed instance, so removeCallbacks cancels exactly the post made by restartHideTimer.
     */
    public final Runnable hideAction = () -> setProgress(1f);

    public AutoHideController(View firstView, View secondView, View thirdView, View fourthView, long hideTimeoutMs) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.hideTimeoutMs = hideTimeoutMs;
    }

    public final void setProgress(float progress) {
        if (fourthView != null) {
            // Example: height 120 px at progress 0.5 moves it down 60 px; progress 0 puts it back.
            fourthView.setTranslationY(fourthView.getHeight() * progress);
        }
    }

    public final void restartHideTimer() {
        stopHideTimer();
        // With no first view, nothing is posted and no timer runs.
        if (firstView != null) {
            firstView.postDelayed(hideAction, hideTimeoutMs);
        }
    }

    public final void stopHideTimer() {
        if (firstView != null) {
            firstView.removeCallbacks(hideAction);
        }
    }
}
