/*
 * A disposable effect that hides the system bars through the activity window's insets controller
 * when active, and whose dispose result shows them again. The controller is fetched once per
 * invocation and captured by the dispose lambda, so hiding and showing go through the same window
 * and view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.functions.Function1;

/**
 * PlayerUi.syncFullScreenActivity's effect: while the player is in its full layout, the hosting
 * activity hides the status and navigation bars (a swipe shows them for a moment); leaving the
 * layout or the screen shows them again.
 */
public final class FullScreenEffect implements Function1<DisposableEffectScope, DisposableEffectResult> {
    public final Activity activity;
    public final View view;
    public final boolean active;

    public FullScreenEffect(Activity activity, View view, boolean active) {
        this.activity = activity;
        this.view = view;
        this.active = active;
    }

    @Override
    public final DisposableEffectResult invoke(DisposableEffectScope scope) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(this.activity.getWindow(), this.view);
        // When inactive, neither the effect nor its disposal touches the bars, so bars hidden by
        // anything else stay as they are.
        if (this.active) {
            // The swipe behaviour is set before hiding, so a swipe brings the bars back only for a
            // moment.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
        return () -> {
            if (this.active) {
                controller.show(WindowInsetsCompat.Type.systemBars());
            }
        };
    }
}
