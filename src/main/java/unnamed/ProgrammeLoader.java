/*
 * Holds what a programme load needs: the channel store, the EPG repository, the scope to run on,
 * and a function that answers whether the guide comes from the provider. All four are fixed at
 * construction. takingFromProvider is a Function0, so its answer can differ between calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

// Loads programmes for the profile store's channels into the EPG repository on a scope; takingFromProvider
// tells whether the guide is taken from the provider.
public final class ProgrammeLoader {
    public final ChannelStore profileStore;
    public final EpgRepository epgRepository;
    public final CoroutineScope scope;
    public final Function0 takingFromProvider;

    public ProgrammeLoader(ChannelStore profileStore, EpgRepository epgRepository, CoroutineScope scope, Function0 takingFromProvider) {
        this.profileStore = profileStore;
        this.epgRepository = epgRepository;
        this.scope = scope;
        this.takingFromProvider = takingFromProvider;
    }
}
