/*
 * Composes the paywall's licence content as a composable lambda that takes scope, composer and
 * change flags. invoke passes the captured licence state, reason, paywall state and refresh
 * callback to LicenseContent. It adds a Part of kind 0 as the scan section and, only in browser
 * sign-in mode with a non-null link, a Part of kind 1 as the sign-in slot. Each Part keeps the
 * outer instance and reads its fields from it, so both slots use the same captured values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The paywall section's content: the licence's title, devices and refresh (LicenseContent), with
 * the code to scan when the state has an address pending, or the sign-in page in the browser.
 */
public final class PaywallSectionContent implements Function3<Object, Object, Object, Object> {
    public final SignInMode mode;
    public final PaywallState state;
    public final LicenseState licenseState;
    public final String reason;
    public final Callback onRefresh;
    public final ScreenSpec spec;
    public final String link;
    public final Callback onBrowserOpened;

    public PaywallSectionContent(SignInMode mode, PaywallState state, LicenseState licenseState, String reason, Callback onRefresh, ScreenSpec spec, String link, Callback onBrowserOpened) {
        this.mode = mode;
        this.state = state;
        this.licenseState = licenseState;
        this.reason = reason;
        this.onRefresh = onRefresh;
        this.spec = spec;
        this.link = link;
        this.onBrowserOpened = onBrowserOpened;
    }

    @Override
    public Object invoke(Object scope, Object composerValue, Object changedValue) {
        UiComposer composer = (UiComposer) composerValue;
        int changed = (Integer) changedValue;
        // (changed & 17) != 16 is false only when bit 4 is set and bit 0 is clear: changed 16
        // gives false, 17 gives true. With false and a skippable group, the else branch keeps the
        // previous output.
        if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
            // A null slot gives LicenseContent no sign-in page, so any other mode, or browser mode
            // without a link, shows none.
            BiFunction signIn = mode == SignInMode.BROWSER && link != null ? new Part(this, (byte) 1) : null;
            PaywallScreensKt.LicenseContent(licenseState, reason, state, onRefresh, new Part(this, (byte) 0), signIn, composer, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /** kind 0 the code to scan under its header (ScanToPay), kind 1 the sign-in page (SignInBrowserPage). */
    static final class Part implements BiFunction {
        final PaywallSectionContent content;
        final byte kind;

        Part(PaywallSectionContent content, byte kind) {
            this.content = content;
            this.kind = kind;
        }

        @Override
        public Object invoke(Object composerValue, Object changed) {
            UiComposer composer = (UiComposer) composerValue;
            if (kind == 0) {
                PaywallScreensKt.ScanToPay(content.state, content.spec, composer, 0);
                PaywallParts.QrCode(content.state.pendingUrl, composer, 0);
            } else {
                PaywallScreensKt.SignInBrowserPage(content.link, content.onBrowserOpened, composer, 0);
            }
            return Unit.INSTANCE;
        }
    }
}
