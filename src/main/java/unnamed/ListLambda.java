/*
 * Dispatches on kind at every call. Kind 1 reacts to lifecycle events and returns Unit, while any
 * other kind ignores its argument and returns a new view model, so each call yields a separate
 * instance.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;

/**
 * The browse screens' view model initializers, selected by kind: kinds 0 (home dashboard), 2
 * (guide frame) and 3 (paged frame) make the browse view model over the app's repository, given
 * the creation extras. Kind 1 is the dashboard's lifecycle handler: each time the screen comes back
 * to the front, it has the programme guide refreshed (a recent guide that covers the channels is
 * kept as it is).
 */
public final class ListLambda implements Analytics {
    public final DataRepository repo;
    public final byte kind;

    public ListLambda(DataRepository repo, byte kind) {
        this.repo = repo;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object extras) {
        if (kind == 1) {
            // The identity check matches only the resume event; every other event returns without
            // doing anything.
            if (extras == Lifecycle.Event.ON_RESUME) {
                repo.api.getProfileRepository().epgRepository.startRefresh(false);
            }
            return Unit.INSTANCE;
        }
        return new BrowseViewModel(repo);
    }
}
