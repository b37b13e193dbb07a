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
}
