/*
 * Calls PaywallSection again with its stored arguments, so Compose can re-run the section on its
 * own. The fields hold the licence, texts, mode and both callbacks for that restart.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts PaywallSection with its arguments. */
public final class PaywallSectionBlock implements Function2<Object, Object, Object> {
    public final LicenseState licenseState;
    public final String reason;
    public final String accountUrl;
    public final ScreenSpec spec;
    public final SignInMode mode;
    public final Callback onRefresh;
    public final Callback onBrowserOpened;
    public final int changed;

    public PaywallSectionBlock(LicenseState licenseState, String reason, String accountUrl, ScreenSpec spec, SignInMode mode, Callback onRefresh, Callback onBrowserOpened, int changed) {
        this.licenseState = licenseState;
        this.reason = reason;
        this.accountUrl = accountUrl;
        this.spec = spec;
        this.mode = mode;
        this.onRefresh = onRefresh;
        this.onBrowserOpened = onBrowserOpened;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changedValue) {
        // The incoming changedValue is ignored in favour of the stored flags, passed through
        // updateChangedFlags. The cast needs the composer to be a UiComposer.
        PaywallScreensKt.PaywallSection(licenseState, reason, accountUrl, spec, mode, onRefresh, onBrowserOpened, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
