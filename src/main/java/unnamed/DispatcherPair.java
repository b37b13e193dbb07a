package unnamed;

public final class DispatcherPair {
    public final an navigationDispatcher;
    public final yb3 backPressedDispatcher;

    public DispatcherPair(an navigationDispatcher, yb3 backPressedDispatcher) {
        this.navigationDispatcher = navigationDispatcher;
        this.backPressedDispatcher = backPressedDispatcher;
        // Construction never completes with both dispatchers null; if fail returns, throw null
        // still throws.
        if ((navigationDispatcher == null ? backPressedDispatcher : navigationDispatcher) == null) {
            ShapeConfig.fail("At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null.");
            throw null;
        }
    }
}
