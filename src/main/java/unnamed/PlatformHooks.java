/*
 * Thin forwards to the Activity Compose BackHandler and to the coroutine intrinsic intercepted, so
 * that Java callers reach both through one class.
 */
package unnamed;

import androidx.activity.compose.BackHandlerKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** The system back handler, and the intercepted form of a continuation (its dispatcher's). */
public final class PlatformHooks {
    private PlatformHooks() {
    }

    /** The system back, while enabled, goes to onBack. */
    public static void backHandler(boolean enabled, Callback onBack, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        BackHandlerKt.BackHandler(enabled, onBack, composer, changed, defaults);
    }

    public static Continuation intercepted(Continuation continuation) {
        // Gives the continuation wrapped by its context's interceptor, or the continuation itself
        // when the context has no interceptor.
        return IntrinsicsKt.intercepted(continuation);
    }
}
