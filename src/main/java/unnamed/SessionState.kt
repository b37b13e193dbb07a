package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The screen's session as the composition hands it (SessionHooks.LOCAL_SESSION): current() is the
 * session now; its events tell whether it is connected (null until known).
 */
class SessionState {
    @JvmField
    val events = MutableStateFlow<Boolean?>(null)

    fun current(): SessionState = this
}

object SessionHooks {
    /** Without a provider, the composition gets one session of its own. */
    @JvmField
    val LOCAL_SESSION = staticCompositionLocalOf { SessionState() }
}
