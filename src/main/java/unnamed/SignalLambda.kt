/*
 * Registers a dispose callback: invoke casts its argument to the effect scope and returns
 * onDispose's result, so the three resets run only when the effect leaves composition or restarts.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectScope

// The dashboard's disposable effects, selected by kind. Only kind 1 is built: when the dashboard
// leaves the composition, the view model's search and menu are closed and its focus dropped.
class SignalLambda(@JvmField val viewModel: BrowseViewModel, @JvmField val kind: Byte) : Analytics {
    override fun invoke(scope: Any?): Any? =
        (scope as DisposableEffectScope).onDispose {
            viewModel.searchVisible.value = false
            viewModel.menuVisible.value = false
            viewModel.focusedItem.value = null
        }
}
