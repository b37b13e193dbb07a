/*
 * Serves as the restart lambda for the lock settings: invoke calls showLockSettings again with the
 * captured state, settings and callback. It ignores its own changed argument and sets bit 0 of
 * flags before updateChangedFlags, so flags 0 goes in as 1; a composer that is not a UiComposer
 * fails the cast.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts the lock settings (kind 22, ParentalLockUi.showLockSettings) with their arguments. */
public final class RestartCall implements Function2<Object, Object, Object> {
    public final ParentalState state;
    public final ProviderSettings vmm;
    public final Analytics onAction;
    public final int flags;
    public final byte kind;

    public RestartCall(ParentalState state, ProviderSettings vmm, Analytics onAction, int flags, byte kind) {
        this.state = state;
        this.vmm = vmm;
        this.onAction = onAction;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ParentalLockUi.showLockSettings(state, vmm, onAction, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
