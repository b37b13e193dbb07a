package unnamed

/** A trailer session's next state and the page commands to send for it. */
data class TransitionResult(val state: PlayerStateData, val commands: List<String> = emptyList())
