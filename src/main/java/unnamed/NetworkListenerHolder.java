/*
 * Pairs a network type listener with the executor that NetworkTypeTracker.setState runs it on. The
 * listener is held only through a WeakReference, so this holder does not keep it reachable.
 */
package unnamed;

import androidx.media3.common.util.NetworkTypeObserver;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/** A weakly held network type listener and the executor it is called on. */
public final class NetworkListenerHolder {
    public final WeakReference<NetworkTypeObserver.Listener> listener;
    public final Executor executor;

    public NetworkListenerHolder(NetworkTypeObserver.Listener listener, Executor executor) {
        this.listener = new WeakReference<>(listener);
        this.executor = executor;
    }

    public final void notifyListener(int networkType) {
        // The listener is read once, so the null check and the call use the same object. A
        // listener that has been collected is skipped without error.
        NetworkTypeObserver.Listener current = listener.get();
        if (current != null) {
            current.onNetworkTypeChanged(networkType);
        }
    }
}
