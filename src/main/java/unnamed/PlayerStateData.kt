package unnamed

/** One trailer session in TrailerPlayerController: its state and the times its timeouts count from. */
data class PlayerStateData(
    val state: TrailerPlayerController.PlayerState,
    val visible: Boolean,
    val endReason: String?,
    val startedAt: Long,
    val pageLoaded: Boolean,
    val handshakeAt: Long?,
    val lastEventAt: Long?,
    val lastPlayRequestAt: Long?,
    val bufferingSince: Long?,
)
