/*
 * Keeps the paywall state and screen spec of one ScanToPay call so that Compose can replay it when
 * its scope recomposes. invoke accepts only kind 18; any other kind fails with
 * IllegalStateException before anything is drawn.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts a paywall part; kind 18 ScanToPay. */
public final class ScanToPayBlock implements Function2<Object, Object, Object> {
    public final byte kind;
    public final int changed;
    public final PaywallState state;
    public final ScreenSpec spec;

    public ScanToPayBlock(byte kind, int changed, PaywallState state, ScreenSpec spec) {
        this.kind = kind;
        this.changed = changed;
        this.state = state;
        this.spec = spec;
    }

    @Override
    public Object invoke(Object composer, Object changedValue) {
        if (kind != 18) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // The stored flags with the low bit set force the replayed call to run rather than skip;
        // the second invoke argument is ignored.
        PaywallScreensKt.ScanToPay(state, spec, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
