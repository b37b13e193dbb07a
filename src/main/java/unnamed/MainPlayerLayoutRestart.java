/*
 * Holds a restart closure for PlayerUi.MainPlayerLayout. The constructor captures all thirteen
 * layout arguments and both changed words, and invoke replays the call with the composer it
 * receives. Before updateChangedFlags, the stored changed word gets its lowest bit set, which is
 * the bit Compose reads as a forced recomposition. changed1 goes through updateChangedFlags
 * without that bit. invoke always returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Composes the full-screen player layout (PlayerUi.MainPlayerLayout) again with the same arguments. */
public final class MainPlayerLayoutRestart implements Function2<Object, Object, Object> {
    public final PlayerUiState uiState;
    public final LoadState streamState;
    public final ValuePair targetState;
    public final boolean player;
    public final boolean controlsVisible;
    public final Notice seekIndicator;
    public final boolean showResult;
    public final Function1 onPlayPause;
    public final PlayerActions accessibility;
    public final Function3 pip;
    public final Modifier modifier;
    public final OverlayActions externals;
    public final GuideBadge giveaway;
    public final int changed;
    public final int changed1;

    public MainPlayerLayoutRestart(PlayerUiState uiState, LoadState streamState, ValuePair targetState, boolean player, boolean controlsVisible, Notice seekIndicator, boolean showResult, Function1 onPlayPause, PlayerActions accessibility, Function3 pip, Modifier modifier, OverlayActions externals, GuideBadge giveaway, int changed, int changed1) {
        this.uiState = uiState;
        this.streamState = streamState;
        this.targetState = targetState;
        this.player = player;
        this.controlsVisible = controlsVisible;
        this.seekIndicator = seekIndicator;
        this.showResult = showResult;
        this.onPlayPause = onPlayPause;
        this.accessibility = accessibility;
        this.pip = pip;
        this.modifier = modifier;
        this.externals = externals;
        this.giveaway = giveaway;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        // The same captured references are passed on every restart, so any new output from the
        // layout must come from state it reads, not from these arguments.
        PlayerUi.MainPlayerLayout(this.uiState, this.streamState, this.targetState, this.player, this.controlsVisible, this.seekIndicator, this.showResult, this.onPlayPause, this.accessibility, this.pip, this.modifier, this.externals, this.giveaway, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
