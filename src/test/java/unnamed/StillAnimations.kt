/*
 * The factory that install() sets replaces how every window recomposer created afterwards is
 * built, and remove() restores the lifecycle-aware default. Tests pair the two calls before and
 * after each test.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiFrameClock
import kotlinx.coroutines.Dispatchers

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.awaitCancellation

/**
 * Test side: infinite animations (the boot screen's sweep and pulse) hold still, so that
 * Robolectric's main looper can go idle. The windows' recomposers get Compose's
 * InfiniteAnimationPolicy in their context; the app's code stays as it is.
 */
object StillAnimations : InfiniteAnimationPolicy {
    /**
     * awaitCancellation suspends until the caller is cancelled, so block is never run and the
     * infinite animation produces no frames.
     */
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()

    @OptIn(InternalComposeUiApi::class)
    @JvmStatic
    fun install() {
        // Each test's own dispatcher and frame clock: Compose's per-thread AndroidUiDispatcher outlives
        // a test, and a dispatch it had posted when the test's looper was reset is never run again.
        WindowRecomposerPolicy.setFactory { view ->
            view.createLifecycleAwareWindowRecomposer(Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance()) + StillAnimations)
        }
    }

    // The policy is process-wide: tests that install it put the default back when they end.
    @OptIn(InternalComposeUiApi::class)
    @JvmStatic
    fun remove() {
        // Recomposers already created keep the context they were made with.
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }
}
