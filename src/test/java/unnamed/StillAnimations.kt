package unnamed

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
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()

    @OptIn(InternalComposeUiApi::class)
    @JvmStatic
    fun install() {
        WindowRecomposerPolicy.setFactory { view -> view.createLifecycleAwareWindowRecomposer(StillAnimations) }
    }

    // The policy is process-wide: tests that install it put the default back when they end.
    @OptIn(InternalComposeUiApi::class)
    @JvmStatic
    fun remove() {
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }
}
