/*
 * Runs one of two no-argument actions chosen by kind, casting first and second to what that kind
 * needs; a mismatched pairing throws ClassCastException, and any other kind throws
 * IllegalStateException.
 */
package unnamed;

import kotlin.Unit;

/**
 * The paywall route's remembered actions: kind 10 makes the licence view model for the device,
 * kind 11 checks the licence again on resuming when the sign-in page was opened meanwhile.
 */
public final class StateCaptureHandler implements Callback {
    public final Object first;
    public final Object second;
    public final byte kind;

    public StateCaptureHandler(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 10: {
                ProviderSettings settings = (ProviderSettings) first;
                // Unlike kind 11, this returns the new view model rather than Unit. It is built
                // from the settings' session catalog repository, with second as the device string.
                return new LicenseViewModel(LicenseConfig.fromSettings(), (String) second, settings.getSession().getCatalogRepository());
            }
            case 11: {
                StateHolder opened = (StateHolder) second;
                // Boolean.TRUE.equals treats null as false. The flag is cleared before refreshNow,
                // so a later resume without a new sign-in visit does not refresh again.
                if (Boolean.TRUE.equals(opened.getValue())) {
                    opened.setValue(Boolean.FALSE);
                    ((LicenseViewModel) first).refreshNow();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
