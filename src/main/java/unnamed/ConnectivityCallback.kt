/*
 * Three listeners and a cleanup action for a channel-backed flow of RestrictState values. The
 * network callback and the broadcast receiver share one AtomicReference holding the default
 * network's latest capabilities. Both call CoroutineTask.publishNetworkState with that reference,
 * the scope and the manager. ConnectivityCleanup removes both listeners when the flow closes, and
 * CloseAction does nothing when none were registered.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.ProducerScope

// The listeners and the cleanup of the data-saver state flow (CoroutineTask kind 9): each change of
// the default network or of the restrict-background status sends the state again.

/** Keeps the default network's last capabilities and sends the state on each change. */
class ConnectivityCallback(
    private val lastCapabilities: AtomicReference<NetworkCapabilities?>,
    private val scope: ProducerScope<RestrictState>,
    private val manager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        // The reference is set before publishing, so the state sent reads these capabilities. It
        // is atomic because this callback and the receiver may run on different threads.
        lastCapabilities.set(networkCapabilities)
        CoroutineTask.publishNetworkState(lastCapabilities, scope, manager)
    }

    override fun onLost(network: Network) {
        // Clearing it means the state published after a loss no longer uses the lost network's
        // capabilities.
        lastCapabilities.set(null)
        CoroutineTask.publishNetworkState(lastCapabilities, scope, manager)
    }
}

/** Sends the state again when the system's restrict-background status changes. */
class RestrictBackgroundReceiver(
    private val lastCapabilities: AtomicReference<NetworkCapabilities?>,
    private val scope: ProducerScope<RestrictState>,
    private val manager: ConnectivityManager
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The capabilities are left as they are, since only the restrict-background status
        // changed.
        CoroutineTask.publishNetworkState(lastCapabilities, scope, manager)
    }
}

/** Unregisters the network callback and the receiver when the flow is closed. */
class ConnectivityCleanup(
    scope: ProducerScope<RestrictState>,
    private val manager: ConnectivityManager,
    private val callback: ConnectivityCallback,
    private val context: Context,
    private val receiver: RestrictBackgroundReceiver
) : () -> Unit {

    override fun invoke() {
        // The callback may never have been registered (its registration failure is ignored).
        runCatching { manager.unregisterNetworkCallback(callback) }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; runCatching keeps that from stopping the cleanup or reaching the flow.
        runCatching { context.unregisterReceiver(receiver) }
    }
}

/** awaitClose's action where nothing was registered (kind 26): the channel is closed and nothing else is held. */
class CloseAction(@JvmField val kind: Byte) : () -> Unit {
    override fun invoke() {
        // Kind 26 is the fallback of a missing ConnectivityManager: no listener to release.
    }
}
