/*
 * Provides the composition's view model store owner. Whenever the local is read without a
 * provider, it reads the owner from the current LocalView's view tree and wraps it in a new
 * StoreOwner, or gives null when the tree has none.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.findViewTreeViewModelStoreOwner

// The view model store owner of the composition, as the screens read it with consume: the owner of
// the view tree that the composition is in (where LocalViewModelStoreOwner finds it), or null.
object ViewModelHooks {
    @JvmField
    val LOCAL_OWNER: ProvidableCompositionLocal<StoreOwner?> = compositionLocalWithComputedDefaultOf {
        LocalView.currentValue.findViewTreeViewModelStoreOwner()?.let { StoreOwner(it) }
    }
}
