package unnamed;

import java.util.Map;

/**
 * The four registry operations forward to delegate unchanged, with no checks or copying.
 */
public final class DelegatingProvider implements StateRegistry {
    public final SaveRegistry delegate;
    public final RegistryHooks hooks;

    public DelegatingProvider(SaveRegistry delegate, RegistryHooks hooks) {
        this.delegate = delegate;
        this.hooks = hooks;
    }

    @Override
    public final RegistryEntry create(String name, Callback block) {
        return this.delegate.create(name, block);
    }

    @Override
    public final boolean containsKey(Object obj) {
        return this.delegate.containsKey(obj);
    }

    @Override
    public final Map entries() {
        return this.delegate.entries();
    }

    @Override
    public final Object lookup(String key) {
        return this.delegate.lookup(key);
    }
}
