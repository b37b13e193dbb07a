/*
 * Looks up view models in the composition's store: one method delegates to lifecycle-compose's
 * viewModel, and the other keys the player's view model by channel id.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** Lifecycle-compose's viewModel(): the owner's view model of that class, made by factory the first time. */
public final class ViewModels {
    private ViewModels() {
    }

    public static ViewModel viewModel(KClass modelClass, StoreOwner owner, ViewModelFactory factory, CreationParams extras, androidx.compose.runtime.Composer composer) {
        // The key is null, so the class name keys the instance, and both the changed and default
        // flags are 0.
        return ViewModelKt.viewModel(modelClass, owner, null, factory, extras, composer, 0, 0);
    }

    /** The player screen's view model for this channel or title, in the composition's store, made by factory the first time. */
    public static ViewModel remember(Channel key, Function0 factory, androidx.compose.runtime.Composer composer) {
        ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
        // Channel id 42 gives the key "player:42", so each channel keeps its own instance, and
        // factory runs only when that key is new. factory must also be a
        // ViewModelProvider.Factory, as ViewModelFactory is, or the cast throws.
        return new ViewModelProvider(owner.getViewModelStore(), (ViewModelProvider.Factory) factory).get("player:" + key.getId(), PlayerViewModel.class);
    }
}
