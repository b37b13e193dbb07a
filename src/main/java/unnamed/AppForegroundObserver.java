/*
 * Tracks whether the app is in the foreground by setting foreground in the process lifecycle's
 * onStart and clearing it in onStop. It is false until the first onStart arrives. Lifecycle
 * callbacks arrive on the main thread, which does every write.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.fenrivan.mobile.MainActivity;

/**
 * MainActivity's observer on the process lifecycle: foreground is true from the moment the app's
 * first activity starts until the process lifecycle reports the app stopped (shortly after its
 * last activity stops).
 */
public final class AppForegroundObserver implements DefaultLifecycleObserver {
    public final MainActivity activity;
    public boolean foreground;

    public AppForegroundObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        this.foreground = true;
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        this.foreground = false;
    }
}
