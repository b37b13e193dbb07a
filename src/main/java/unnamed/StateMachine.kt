/*
 * Keeps the guide and playing screen states together in one MutableStateFlow, starting from their
 * empty forms, and re-enters a suspended step with the result it was resumed with.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The guide's screen state at its start (nothing selected). */
class GuideUiState

/** The playing item's screen state at its start (nothing playing). */
class PlayingUiState

/** The guide and the playing states that CoroutineTask kind 5 resets together. */
data class MachineState(val guideState: GuideUiState = GuideUiState(), val playingState: PlayingUiState = PlayingUiState())

class StateMachine {
    val state = MutableStateFlow(MachineState())

    /**
     * The step whose state machine is ResumableState, re-entered with it after a suspension. The
     * first commit holds that state machine alone, not the step's body: a resumed step hands on
     * the result it was resumed with, and throws a failure.
     */
    fun step(argument: Int, continuation: ResumableState): Any? {
        // A failed result throws here, so the return below only ever hands on a successful one.
        Preconditions.throwOnFailure(continuation.result)
        return continuation.result
    }
}
