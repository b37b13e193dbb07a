/*
 * Both fields are public and start null; RoutingChangeTask fills routedDevice.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

/** Audio output whose routing is followed: its listener while registered and the device it plays on. */
public final class RoutedPlayer {
    public AudioRouting.OnRoutingChangedListener routingListener;
    public AudioDeviceInfo routedDevice;
}
