/*
 * Groups the storage, settings and scheduler passed by the caller with a provider that the
 * constructor always sets to DefaultProvider.INSTANCE; all four fields are final.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ServiceBundle {
    public final Storage storage;
    public final Preferences settings;
    public final Function0 provider;
    public final ResultWrapper scheduler;

    public ServiceBundle(Storage storage, Preferences settings, ResultWrapper scheduler) {
        Function0 provider = DefaultProvider.INSTANCE;
        this.storage = storage;
        this.settings = settings;
        this.scheduler = scheduler;
        this.provider = provider;
    }
}
