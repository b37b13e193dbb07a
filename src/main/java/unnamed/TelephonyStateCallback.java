/*
 * Receives display-info updates from the telephony service and passes one int to the tracker on
 * each. The NR_NSA and NR_ADVANCED overrides both give 10; every other override, including none,
 * gives 5.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/** Tells 5G non-standalone (10) from plain LTE (5) by the display info that the telephony service reports. */
public final class TelephonyStateCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeTracker tracker;

    public TelephonyStateCallback(NetworkTypeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int overrideType = displayInfo.getOverrideNetworkType();
        boolean isNrNsa = overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        // The tracker gets a value on every callback, even one that repeats the last.
        tracker.setState(isNrNsa ? 10 : 5);
    }
}
