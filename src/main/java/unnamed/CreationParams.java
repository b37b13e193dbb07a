/*
 * Wraps another CreationExtras and answers each key lookup from it, adding no entries of its own.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/** The creation extras that a view model is made with (CreationDefaults.defaultsFor): the owner's, handed on. */
public final class CreationParams extends CreationExtras {
    public final CreationExtras real;

    public CreationParams(CreationExtras real) {
        this.real = real;
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return real.get(key);
    }
}
