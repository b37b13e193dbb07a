/*
 * Captures every argument of one LicenseContent call so Compose can run it again when its
 * recompose scope is invalidated; invoke is that rerun, casting the composer it receives and
 * ignoring the changed value passed with it.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts LicenseContent with its arguments; defaults are nulled again by the same mask. */
public final class LicenseContentBlock implements Function2<Object, Object, Object> {
    public final LicenseState licenseState;
    public final String reason;
    public final PaywallState state;
    public final Callback onRefresh;
    public final BiFunction scanContent;
    public final BiFunction signInContent;
    public final int changed;
    public final int defaults;

    public LicenseContentBlock(LicenseState licenseState, String reason, PaywallState state, Callback onRefresh, BiFunction scanContent, BiFunction signInContent, int changed, int defaults) {
        this.licenseState = licenseState;
        this.reason = reason;
        this.state = state;
        this.onRefresh = onRefresh;
        this.scanContent = scanContent;
        this.signInContent = signInContent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object changedValue) {
        // Setting the lowest bit of the captured changed mask, then passing it through
        // updateChangedFlags, makes the rerun compose LicenseContent's body instead of skipping it
        // as unchanged.
        PaywallScreensKt.LicenseContent(licenseState, reason, state, onRefresh, scanContent, signInContent, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
