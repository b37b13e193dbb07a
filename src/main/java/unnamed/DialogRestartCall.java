/*
 * Lets Compose run ParentalLockUi.showPinDialog again when its scope is invalidated. The arguments
 * captured at the first call are kept in fields and passed again, with the composer that Compose
 * supplies.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts the PIN settings and dialog (kind 9, ParentalLockUi.showPinDialog) with their arguments. */
public final class DialogRestartCall implements Function2<Object, Object, Object> {
    public final ParentalState state;
    public final ProviderSettings vmm;
    public final Callback onAction;
    public final Analytics analytics;
    public final int flags;
    public final byte kind;

    public DialogRestartCall(ParentalState state, ProviderSettings vmm, Callback onAction, Analytics analytics, int flags, byte kind) {
        this.state = state;
        this.vmm = vmm;
        this.onAction = onAction;
        this.analytics = analytics;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Setting bit 1 marks the restarted call as forced in Compose's changed flags, and
        // updateChangedFlags adapts the other bits for the new call; the changed argument is not
        // used.
        ParentalLockUi.showPinDialog(state, vmm, onAction, analytics, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
