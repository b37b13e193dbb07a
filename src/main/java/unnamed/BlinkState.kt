/*
 * LevelIndicator exposes a float level as a state flow for the screen to collect. BlinkState pairs
 * an indicator with whether it should blink while held on.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** An indicator whose level (0 off, 1 full) CoroutineTask kind 2 sets; the screen reads level. */
class LevelIndicator {
    val level = MutableStateFlow(0f)

    fun setLevel(value: Float) {
        level.value = value
    }
}

/** An indicator held on while the task runs, blinking every 500 ms when blinking is set. */
open class BlinkState(@JvmField val indicator: LevelIndicator, @JvmField val blinking: Boolean)
