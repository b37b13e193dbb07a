/*
 * Each run replaces the player's routedDevice with the router's current device, read when the task
 * runs rather than when the change happened; a later run overwrites an earlier one.
 */
package unnamed;

import android.media.AudioRouting;

/** Records the device that an audio routing change moved the player to. */
public final class RoutingChangeTask implements Runnable {
    public final byte kind;
    public final RoutedPlayer player;
    public final AudioRouting router;

    public RoutingChangeTask(RoutedPlayer player, AudioRouting router, byte kind) {
        this.kind = kind;
        this.player = player;
        this.router = router;
    }

    @Override
    public final void run() {
        // getRoutedDevice can return null, which then clears the recorded device.
        player.routedDevice = router.getRoutedDevice();
    }
}
