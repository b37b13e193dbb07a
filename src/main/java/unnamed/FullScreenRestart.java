/*
 * Restart callback that the composer keeps for syncFullScreenActivity; invoking it composes that
 * call again with the stored active flag and changed mask.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composes PlayerUi.syncFullScreenActivity again with the same argument. kind 2 is stored by the
 * early return without an activity, kind 3 at the end of the group; both restart the same call.
 */
public final class FullScreenRestart implements Function2<Object, Object, Object> {
    public final boolean active;
    public final int changed;
    public final byte kind;

    public FullScreenRestart(boolean active, int changed, byte kind) {
        this.active = active;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.kind) {
            case 2:
            case 3:
                // The low bit is set on the stored mask so the restarted call runs rather than
                // skips, and updateChangedFlags adjusts the rest; any kind but 2 or 3 throws.
                PlayerUi.syncFullScreenActivity(this.active, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
