/*
 * Starts one batch of pending item animations and then retires it. Kind 0 slides moved views back
 * to zero translation over moveDelay. Kind 1 fades changed views to full alpha over changeDelay.
 * Any other kind fades added views in over duration. Finally it empties the batch and removes it
 * from pending's matching list.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/** Starts one batch of item animations: 0 moves back to place, 1 changes and 2 adds fade in. */
public final class AnimatorStarter implements Runnable {
    public final byte kind;
    public final PendingAnimations pending;
    public final ArrayList batch;

    public AnimatorStarter(PendingAnimations pending, ArrayList batch, byte kind) {
        this.kind = kind;
        this.pending = pending;
        this.batch = batch;
    }

    @Override
    public final void run() {
        for (Object entry : batch) {
            // Each entry must have the class its kind expects, or the cast throws
            // ClassCastException.
            switch (kind) {
                case 0: {
                    View view = ((MoveInfo) entry).item.view;
                    view.animate().translationX(0f).translationY(0f).setDuration(pending.moveDelay).start();
                    break;
                }
                case 1: {
                    View view = ((ChangeInfo) entry).item.view;
                    view.animate().alpha(1f).setDuration(pending.changeDelay).start();
                    break;
                }
                default: {
                    View view = ((AnimatedItem) entry).view;
                    view.animate().alpha(1f).setDuration(pending.duration).start();
                    break;
                }
            }
        }
        batch.clear();
        switch (kind) {
            case 0:
                pending.moveBatches.remove(batch);
                return;
            case 1:
                pending.changeBatches.remove(batch);
                return;
            default:
                pending.addBatches.remove(batch);
        }
    }
}
