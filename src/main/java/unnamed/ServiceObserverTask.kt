/*
 * Runs as a coroutine body that pairs the latest player state with the latest now-playing value
 * and hands each pair to the service's session. combine waits until both flows have emitted once,
 * and collectLatest cancels an update still running when a newer pair arrives.
 */
package unnamed

import app.fenrivan.mobile.watch.PlaybackService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/** PlaybackService's observer (kind 17): each change of the player or its now-playing line updates the session. */
class ServiceObserverTask(
    private val repository: PlaybackRepository,
    private val service: PlaybackService,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        combine(repository.playerState.state, repository.nowPlaying.state) { player, nowPlaying -> player to nowPlaying }
            .collectLatest { (player, nowPlaying) -> service.updateSession(player, nowPlaying) }
    }
}
