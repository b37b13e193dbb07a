/*
 * Holds the arguments of one PlayerUi.PlayerHost call and replays them when Compose restarts that
 * scope. invoke forwards the fields in constructor order, together with the composer it is given.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composes the player view host (PlayerUi.PlayerHost) again with the same arguments. */
public final class PlayerHostRestart implements Function2<Object, Object, Object> {
    /**
     * The call site pairs these fields with PlayerHost's parameters by position, not by name.
     */
    public final PlaybackController client;
    public final ScaleMode surface;
    public final long tick;
    public final PlaybackRepository lifecycleOwner;
    public final Modifier viewModifier;
    public final int changed;

    public PlayerHostRestart(PlaybackController client, ScaleMode surface, long tick, PlaybackRepository lifecycleOwner, Modifier viewModifier, int changed) {
        this.client = client;
        this.surface = surface;
        this.tick = tick;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModifier = viewModifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        // Setting bit 1 forces PlayerHost to run again, rather than being skipped because its
        // arguments did not change.
        PlayerUi.PlayerHost(this.client, this.surface, this.tick, this.lifecycleOwner, this.viewModifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
