/*
 * Supplies one spring for every animation index, with damping ratio 1, stiffness 1500 and
 * visibility threshold 0.01, held as a single shared static instance.
 */
package unnamed;

import androidx.compose.animation.core.Animations;
import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.FloatSpringSpec;

public final class DefaultCurveProvider implements Animations {

    public static final DefaultCurveProvider INSTANCE = new DefaultCurveProvider();

    public static final FloatSpringSpec DEFAULT_CURVE = new FloatSpringSpec(1.0f, 1500.0f, 0.01f);

    @Override
    public final FloatAnimationSpec get(int index) {
        return DEFAULT_CURVE;
    }
}
