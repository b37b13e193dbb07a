package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

/** Something whose current value can be read (StateCollector's name for a StateSource). */
typealias ValueSource = StateSource

/** How a StateCollector collects; the code reads none of its members. */
interface CollectConfig

/** Where a StateCollector runs (and the prefetch copy's scope); the code reads none of its members. */
interface Environment

/** The value a StateCollector reports at its end, and whether its coroutine was still active. */
class StateSnapshot(@JvmField val value: Any?, @JvmField val active: Boolean)

/** A value held in Compose's snapshot state. */
fun mutableValueOf(value: Any?): MutableState<Any?> = mutableStateOf(value)

/** Whether the context's job is still active (true without a job). */
fun isContextActive(context: CoroutineContext): Boolean = context.isActive
