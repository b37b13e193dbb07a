/*
 * Holds a navigation-event dispatcher and an activity back-pressed dispatcher, either of which may
 * be null; callers use whichever one is present.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.navigationevent.NavigationEventDispatcher;

public final class DispatcherPair {
    public final NavigationEventDispatcher navigationDispatcher;
    public final OnBackPressedDispatcher backPressedDispatcher;

    public DispatcherPair(NavigationEventDispatcher navigationDispatcher, OnBackPressedDispatcher backPressedDispatcher) {
        this.navigationDispatcher = navigationDispatcher;
        this.backPressedDispatcher = backPressedDispatcher;
        // Construction never completes with both dispatchers null.
        if ((navigationDispatcher == null ? backPressedDispatcher : navigationDispatcher) == null) {
            // The fields are assigned first, but the throw keeps the half-built object from
            // reaching the caller.
            throw new IllegalArgumentException("At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null.");
        }
    }
}
