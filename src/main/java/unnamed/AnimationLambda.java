/*
 * Re-invokes a boot composable when Compose restarts its scope. It sets bit 0 of the stored
 * changed flags and passes them through updateChangedFlags. Kind 0 calls BootScreen; any other
 * kind calls PulseIndicator.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts a boot animation: kind 0 BootScreen, kind 1 PulseIndicator. */
public final class AnimationLambda implements BiFunction {
    public final int changed;
    public final byte kind;

    public AnimationLambda(int changed, byte kind) {
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        if (kind == 0) {
            AppUtils.BootScreen((Composer) composer, flags);
        } else {
            AppUtils.PulseIndicator((Composer) composer, flags);
        }
        return Unit.INSTANCE;
    }
}
