package unnamed;

import android.view.View;
import android.view.animation.Interpolator;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;

public final class InsetsAnimationCompat {
    public WindowInsetsAnimationCompat impl;

    public InsetsAnimationCompat(int insetsType,
                          Interpolator interpolator, long durationMillis) {
        // androidx.core picks the platform animation on API 30 and above, and its compat
        // implementation below that.
        impl = new WindowInsetsAnimationCompat(
                insetsType,
                interpolator,
                durationMillis);
    }

    /**
     * A null callback removes any previous one. androidx.core sets it on the platform view on API
     * 30+, and below that through its view tags and insets listener.
     */
    public static void applyAnimationCallback(View view,
                                       WindowInsetsAnimationCompat.Callback callback) {
        ViewCompat.setWindowInsetsAnimationCallback(view, callback);
    }

}
