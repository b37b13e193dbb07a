/*
 * Answers the splash screen's keep-on-screen question from MainActivity's view model. Kind 15
 * reads the loading state afresh on every ask.
 */
package unnamed;

import androidx.core.splashscreen.SplashScreen;

import app.fenrivan.mobile.MainActivity;

/**
 * MainActivity's splash keep condition (kind 15): the splash screen stays while the main view
 * model is still loading. The splash screen asks before each frame it would draw.
 */
public final class ActivityAction implements SplashScreen.KeepOnScreenCondition {
    public final byte kind;
    public final MainActivity activity;

    public ActivityAction(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        switch (this.kind) {
            case 15:
                return ((MainViewModel) this.activity.viewModelHolder.getValue()).loading.getValue().booleanValue();
            default:
                // Any kind other than 15 throws on the splash screen's first ask.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
