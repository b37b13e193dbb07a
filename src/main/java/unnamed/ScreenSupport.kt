/*
 * Holds the player screen's window helpers: a side mask for inset padding, and a composable that
 * keeps the display awake while playback is wanted and has not ended.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

// The player screen's window support: the sides of the window insets it pads (WindowInsetsSides
// bits, start and end), and the screen kept on while the player plays.
object ScreenSupport {
    @JvmField
    val horizontalSides: Int = 15

    @JvmStatic
    @Composable
    fun keepScreenOn(state: LoadState) {
        val view = LocalView.current
        val playing = state.playWhenReady && !state.ended
        // Keyed on view and playing, so the effect runs again whenever playback starts or stops.
        // Disposal clears the flag, so leaving composition releases the screen.
        DisposableEffect(view, playing) {
            view.keepScreenOn = playing
            onDispose { view.keepScreenOn = false }
        }
    }
}
