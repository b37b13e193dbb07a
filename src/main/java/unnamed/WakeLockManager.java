/*
 * Carries a PowerManager.WakeLock in a public mutable field, which is null until something assigns
 * it.
 */
package unnamed;

import android.os.PowerManager;

/** Holds the wake lock that keeps the device awake during playback. */
public final class WakeLockManager {
    public PowerManager.WakeLock wakeLock;
}
