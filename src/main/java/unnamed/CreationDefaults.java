/*
 * Picks the view-model creation extras for a store owner and wraps them in CreationParams.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

/** The default creation extras of an owner, as the viewModel() call takes them. */
public final class CreationDefaults {
    private CreationDefaults() {
    }

    public static CreationParams defaultsFor(StoreOwner owner) {
        if (owner.real instanceof HasDefaultViewModelProviderFactory) {
            return new CreationParams(((HasDefaultViewModelProviderFactory) owner.real).getDefaultViewModelCreationExtras());
        }
        // Owners without a default factory get empty extras, so every lookup finds nothing.
        return new CreationParams(CreationExtras.Empty.INSTANCE);
    }
}
