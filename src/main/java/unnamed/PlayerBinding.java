/*
 * Implements the two blocks the player host hands to Compose, chosen by kind: 11 publishes the
 * player to a shared state flow and returns the disposal that withdraws it, and 12 sets up a
 * PlayerView on each update. second is read as the repository for 11 and as the fit enum for 12,
 * so a mismatched pairing fails with a ClassCastException when invoked.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * PlayerUi.PlayerHost's bindings of its player. kind 11, an effect: the player is the one the
 * media session mirrors (PlaybackRepository.playerState) while the host shows it. kind 12, the
 * view update: the player view shows the player, scaled as the picture fit says.
 */
public final class PlayerBinding implements Function1<Object, Object> {
    public final ExoPlayer player;
    public final Object second;
    /**
     * Selects the branch of invoke; any value other than 11 or 12 throws IllegalStateException.
     */
    public final byte kind;

    public PlayerBinding(ExoPlayer player, Object second, byte kind) {
        this.player = player;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 11: {
                // The flow is captured once, so the disposal below checks and clears that same
                // flow.
                MutableStateFlow state = ((PlaybackRepository) this.second).playerState.state;
                state.setValue(this.player);
                return (DisposableEffectResult) () -> {
                    // A newer host may have set its own player meanwhile; only this one is cleared.
                    if (state.getValue() == this.player) {
                        state.setValue(null);
                    }
                };
            }
            case 12: {
                PlayerView view = (PlayerView) argument;
                view.setPlayer(this.player);
                // The enum's name is matched as text, so a constant whose name is neither FILL nor
                // ZOOM falls to the default, FIT.
                view.setResizeMode(resizeMode(((Enum) this.second).name()));
                // An update block has no useful result, hence Unit.
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }

    /** The fit's name as Media3's resize mode: the whole picture unless it fills or zooms. */
    static int resizeMode(String fit) {
        // Any name other than FILL or ZOOM gets FIT, which keeps the picture's aspect ratio and
        // shows it whole.
        switch (fit) {
            case "FILL":
                return AspectRatioFrameLayout.RESIZE_MODE_FILL;
            case "ZOOM":
                return AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
            default:
                return AspectRatioFrameLayout.RESIZE_MODE_FIT;
        }
    }
}
