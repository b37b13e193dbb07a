package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

class StateCollector(
    private val sources: List<StateSource>,
    initial: Any?,
    private val config: CollectConfig,
    environment: Environment,
    private val collector: (StateSnapshot) -> Unit,
    owner: Owner
) : StateSource {
    private val stateHolder = mutableStateOf(initial)
    private var active: Boolean = true

    override val value: Any?
        get() = stateHolder.value

    /**
     * Goes through all [sources], then reports the current value to [collector], also on failure.
     */
    suspend fun collect() {
        try {
            for (i in 0 until sources.size) {
                // each source is only accessed here
                sources[i]
            }
        } finally {
            // Read before clearing the flag, so the snapshot is still sent if a source throws or
            // the coroutine is cancelled.
            val contextActive = coroutineContext.isActive
            active = false
            collector(StateSnapshot(value, contextActive))
        }
    }
}
