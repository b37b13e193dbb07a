/*
 * Holds one flag flow that starts true; MainSurface.Root writes false to it from a SideEffect
 * after each applied composition, so on that path it only ever moves from true to false.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * MainActivity's view model (ViewModelInitializer kind 5), kept in the activity's view model
 * store so that it outlives configuration changes. loading stays true until the root content has
 * composed once; the splash screen stays up while it is true.
 */
public final class MainViewModel extends ViewModel {
    public final MutableStateFlow<Boolean> loading = StateFlowKt.MutableStateFlow(Boolean.TRUE);
}
