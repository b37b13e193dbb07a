/*
 * Forwards each of the four SaveableStateRegistry calls shown (registering a provider, checking
 * whether a value can be saved, saving, and consuming restored values) unchanged to the wrapped
 * delegate. It also carries the onDispose function given at construction.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaveableStateRegistry;
import java.util.Map;
import kotlin.jvm.functions.Function0;

public final class DelegatingProvider implements SaveableStateRegistry {
    public final SaveableStateRegistry delegate;
    public final Function0 onDispose;

    public DelegatingProvider(SaveableStateRegistry delegate, Function0 onDispose) {
        this.delegate = delegate;
        this.onDispose = onDispose;
    }

    @Override
    public final SaveableStateRegistry.Entry registerProvider(String name, Function0 block) {
        return this.delegate.registerProvider(name, block);
    }

    @Override
    public final boolean canBeSaved(Object obj) {
        return this.delegate.canBeSaved(obj);
    }

    @Override
    public final Map performSave() {
        return this.delegate.performSave();
    }

    @Override
    public final Object consumeRestored(String key) {
        return this.delegate.consumeRestored(key);
    }
}
