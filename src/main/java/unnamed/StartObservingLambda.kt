/*
 * Starts a suspend loop on the caller's continuation that advances the hero while scrolled stays
 * false. The loop ends at the first true it reads, and cancelling the effect cancels the pending
 * delay.
 */
package unnamed

import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

// The dashboard's hero effects, selected by kind. Only kind 0 is built: while the list stays at its
// top, the hero turns to its next candidate every few seconds (the view model's page index, which
// buildHero wraps into range). The screen restarts it each time the list scrolls away or back.
class StartObservingLambda(
    @JvmField val viewModel: BrowseViewModel,
    @JvmField val scrolled: State<Boolean>,
    completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : BiCallback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            while (!scrolled.value) {
                delay(HERO_INTERVAL_MS)
                // Checked again after the delay, because the list may have scrolled during the
                // eight seconds; without it the hero would turn once more after the list had left
                // its top.
                if (!scrolled.value) {
                    viewModel.pageIndex++
                    viewModel.refreshHero()
                }
            }
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    companion object {
        const val HERO_INTERVAL_MS = 8000L
    }
}
