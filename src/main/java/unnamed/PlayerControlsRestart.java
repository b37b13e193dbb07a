/*
 * Holds every argument of one PlayerUi.PlayerControls call so that Compose can run that call again
 * when its scope recomposes. The constructor only stores the values, and invoke passes them back
 * in the same order with the composer it is handed. A new parameter of PlayerControls therefore
 * needs a field, a constructor argument and a place in that call.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Composes the player controls and overlays (PlayerUi.PlayerControls) again with the same arguments. */
public final class PlayerControlsRestart implements Function2<Object, Object, Object> {
    /**
     * These fields are fixed when the lambda is built; each one feeds the PlayerControls parameter
     * at the same position, whatever its name here.
     */
    public final PlayerUiState uiState;
    public final LoadState streamState;
    public final ScreenLayout config;
    public final boolean gateOpen;
    public final boolean autoLockActive;
    public final Notice seekIndicator;
    public final List infoCards;
    public final LazyListState cardResolver;
    public final boolean isPipActive;
    public final boolean supportsAnswerGate;
    public final Function1 onAnswer;
    public final PlayerActions accessibility;
    public final Function3 pip;
    public final long cardClockMs;
    public final Function3 cards;
    public final Function0 onClearHolding;
    public final OverlayActions externals;
    public final GuideBadge giveaway;
    /**
     * These are Compose's changed flags of the first call. PlayerControls has too many parameters
     * for one int of flags, so the later parameters' flags are kept in changed1.
     */
    public final int changed;
    public final int changed1;

    public PlayerControlsRestart(PlayerUiState uiState, LoadState streamState, ScreenLayout config, boolean gateOpen, boolean autoLockActive, Notice seekIndicator, List infoCards, LazyListState cardResolver, boolean isPipActive, boolean supportsAnswerGate, Function1 onAnswer, PlayerActions accessibility, Function3 pip, long cardClockMs, Function3 cards, Function0 onClearHolding, OverlayActions externals, GuideBadge giveaway, int changed, int changed1) {
        this.uiState = uiState;
        this.streamState = streamState;
        this.config = config;
        this.gateOpen = gateOpen;
        this.autoLockActive = autoLockActive;
        this.seekIndicator = seekIndicator;
        this.infoCards = infoCards;
        this.cardResolver = cardResolver;
        this.isPipActive = isPipActive;
        this.supportsAnswerGate = supportsAnswerGate;
        this.onAnswer = onAnswer;
        this.accessibility = accessibility;
        this.pip = pip;
        this.cardClockMs = cardClockMs;
        this.cards = cards;
        this.onClearHolding = onClearHolding;
        this.externals = externals;
        this.giveaway = giveaway;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        // changed | 1 sets the lowest bit, which Compose reads as a forced recomposition; for
        // example, 0b0110 goes in as 0b0111. That bit exists only in the first int, so changed1 is
        // passed without it.
        PlayerUi.PlayerControls(this.uiState, this.streamState, this.config, this.gateOpen, this.autoLockActive, this.seekIndicator, this.infoCards, this.cardResolver, this.isPipActive, this.supportsAnswerGate, this.onAnswer, this.accessibility, this.pip, this.cardClockMs, this.cards, this.onClearHolding, this.externals, this.giveaway, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        // The second argument is not read, because the force bit comes from changed instead.
        return Unit.INSTANCE;
    }
}
