package unnamed;

public final class CompanionState extends ViewModelBase {
    /**
     * Starts as null until it is assigned.
     */
    public StateModel state;
}
