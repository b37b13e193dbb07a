package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import app.fenrivan.mobile.R;

public final class InsetsAnimationCompat {
    public InsetsAnimationImpl impl;

    public InsetsAnimationCompat(int insetsType,
                          Interpolator interpolator, long durationMillis) {
        // API 30 and above use the platform animation. Older versions use the compat
        // implementation.
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new InsetsAnimationImplApi30(
                    AnimationFactory.create(
                            insetsType,
                            interpolator,
                            durationMillis));
        } else {
            impl = new InsetsAnimationImplCompat(
                    insetsType,
                    interpolator,
                    durationMillis);
        }
    }

    /**
     * A null callback removes any previous one. On API 30+ null is passed through, and below that
     * a null tag and listener are set.
     */
    public static void applyAnimationCallback(View view,
                                       AnimationCallback callback) {
        if (Build.VERSION.SDK_INT >= 30) {
            view.setWindowInsetsAnimationCallback(
                    callback != null ? new Api30CallbackWrapper(callback) : null);
            return;
        }
        PathInterpolator interpolator = InsetsAnimationImplCompat.SHOW_INTERPOLATOR;
        CompatInsetsListener listener = null;
        if (callback != null) {
            listener = new CompatInsetsListener(view, callback);
        }
        // The tag is set even when the listener is not installed below, so the callback is kept on
        // the view either way.
        view.setTag(R.id.tag_window_insets_animation_callback, listener);
        // Only take over insets dispatch when no other listener is registered on the view.
        if (view.getTag(R.id.tag_compat_insets_dispatch) == null
                && view.getTag(R.id.tag_on_apply_window_listener) == null) {
            view.setOnApplyWindowInsetsListener(listener);
        }
    }

}
