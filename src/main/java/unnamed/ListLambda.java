package unnamed;

/**
 * The browse screens' view model initializers, selected by kind: kinds 0 (home dashboard), 2
 * (guide frame) and 3 (paged frame) make the browse view model over the app's repository, given
 * the creation extras. Kind 1, the dashboard's lifecycle handler, is not written yet: nothing in
 * the code tells what it does with the repository.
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
        return new BrowseViewModel(repo);
    }
}
