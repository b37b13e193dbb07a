/*
 * Broadcast receiver that does no work in onReceive itself and moves it onto the tracker's
 * executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives connectivity changes and has the network type detected again on the tracker's executor. */
public final class ConnectionHolder extends BroadcastReceiver {
    public final NetworkTypeTracker tracker;

    public ConnectionHolder(NetworkTypeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so the work is queued as MultiPurposeRunnable kind 0,
        // carrying this receiver and the context.
        tracker.executor.execute(new MultiPurposeRunnable(this, context, (byte) 0));
    }
}
