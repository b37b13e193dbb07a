/*
 * Wraps one SntpClient.InitializationCallback in a final field and adds no behaviour around it.
 */
package unnamed;

import androidx.media3.exoplayer.util.SntpClient;

/** The NTP time load's callback: tells the waiting caller whether the client was initialized. */
public final class NtpTimeCallback {
    public final SntpClient.InitializationCallback callback;

    public NtpTimeCallback(SntpClient.InitializationCallback callback) {
        this.callback = callback;
    }
}
