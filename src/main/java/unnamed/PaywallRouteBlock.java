/*
 * Calls PaywallRoute again with the arguments it was given, so Compose can re-run that composable
 * when its inputs change. The fields keep those arguments for the restart.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts PaywallRoute with its arguments. */
public final class PaywallRouteBlock implements Function2<Object, Object, Object> {
    public final ProviderSettings providerSettings;
    public final String deviceId;
    public final String reason;
    public final ScreenSpec spec;
    public final Callback onSignedIn;
    public final SignInMode mode;
    public final int changed;

    public PaywallRouteBlock(ProviderSettings providerSettings, String deviceId, String reason, ScreenSpec spec, Callback onSignedIn, SignInMode mode, int changed) {
        this.providerSettings = providerSettings;
        this.deviceId = deviceId;
        this.reason = reason;
        this.spec = spec;
        this.onSignedIn = onSignedIn;
        this.mode = mode;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changedValue) {
        // changedValue is not used; the stored changed flags are passed on instead. The composer
        // passed in must be a UiComposer, or the cast throws.
        PaywallScreensKt.PaywallRoute(providerSettings, deviceId, reason, spec, onSignedIn, mode, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
