/*
 * Wraps another ViewModelStoreOwner and answers getViewModelStore from it, so view models obtained
 * through this owner live in the real owner's store and share its lifetime.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/** The view model store owner that the screens read from the composition (ViewModelHooks.LOCAL_OWNER): the real owner, handed on. */
public final class StoreOwner implements ViewModelStoreOwner {
    public final ViewModelStoreOwner real;

    public StoreOwner(ViewModelStoreOwner real) {
        this.real = real;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return real.getViewModelStore();
    }
}
