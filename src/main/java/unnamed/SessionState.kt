/*
 * Tracks whether the device has a default network, with one tracker per application. of() keys a
 * weak map by the application context, the constructor seeds events from the active network and
 * then follows default-network callbacks, and the composition local reaches the same instance from
 * whatever context the composition has. Screens collect events; it stays null when no
 * ConnectivityManager is available.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.platform.LocalContext
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's session with the network as the screens follow it (SessionHooks.LOCAL_SESSION):
 * current() is the application's one session; its events hold whether the default network is up,
 * null until known.
 */
class SessionState private constructor(context: Context) {
    @JvmField
    val events = MutableStateFlow<Boolean?>(null)

    init {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        if (manager != null) {
            events.value = manager.activeNetwork != null
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    events.value = true
                }

                override fun onLost(network: Network) {
                    events.value = false
                }
            })
        }
    }

    fun current(): SessionState = this

    companion object {
        private val sessions = WeakHashMap<Context, SessionState>()

        @JvmStatic
        @Synchronized
        fun of(context: Context): SessionState {
            // Activities and services of one app resolve to the same application context, so they
            // share one tracker and one registered callback.
            val app = context.applicationContext
            // @Synchronized makes the check and insert atomic, so two first callers can't each
            // build a tracker.
            return sessions.getOrPut(app) { SessionState(app) }
        }
    }
}

object SessionHooks {
    /** The application's session, for the context the composition runs in. */
    @JvmField
    val LOCAL_SESSION = compositionLocalWithComputedDefaultOf { SessionState.of(LocalContext.currentValue) }
}
