/*
 * Stores the arguments of one LiveOverlay call, including its BoxScope receiver, so Compose can
 * run the overlay again in the same box when its scope is invalidated.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Composes the live picture overlay (PlayerUi.LiveOverlay) again with the same arguments. */
public final class LiveOverlayRestart implements Function2<Object, Object, Object> {
    public final BoxScope boxScope;
    public final PlayerUiState uiState;
    public final LoadState streamState;
    public final Notice seekIndicator;
    public final Function3 pip;
    public final Function0 onTapToEnterFullScreen;
    public final int changedFull;

    public LiveOverlayRestart(BoxScope boxScope, PlayerUiState uiState, LoadState streamState, Notice seekIndicator, Function3 pip, Function0 onTapToEnterFullScreen, int changedFull) {
        this.boxScope = boxScope;
        this.uiState = uiState;
        this.streamState = streamState;
        this.seekIndicator = seekIndicator;
        this.pip = pip;
        this.onTapToEnterFullScreen = onTapToEnterFullScreen;
        this.changedFull = changedFull;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        // The force argument is ignored. changedFull, the mask captured from the original call,
        // gets its lowest bit set and goes through updateChangedFlags so the rerun composes
        // instead of skipping, while the other arguments pass back exactly as captured.
        PlayerUi.LiveOverlay(this.boxScope, this.uiState, this.streamState, this.seekIndicator, this.pip, this.onTapToEnterFullScreen, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFull | 1));
        return Unit.INSTANCE;
    }
}
