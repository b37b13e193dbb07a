/*
 * Android ViewModel exposing one public, mutable StateModel field for callers.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

public final class CompanionState extends ViewModel {
    public StateModel state;
}
