/*
 * Captures a boot screen's arguments so Compose can call the screen again on recomposition. invoke
 * passes the stored strings and callback to the screen that kind selects, along with flags derived
 * from the saved changed value.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Restarts one of the boot screens with the arguments it was called with: kind 0 ErrorMessage,
 * kind 1 StartupErrorScreen.
 */
public final class ErrorLambda implements BiFunction {
    public final String first;
    public final String second;
    public final Callback callback;
    public final int changed;
    public final byte kind;

    public ErrorLambda(String first, String second, Callback callback, int changed, byte kind) {
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 1 is ORed into the saved flags, which Compose reads as forcing the restarted call,
        // before updateChangedFlags recomputes the rest.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Any kind other than 0 shows StartupErrorScreen.
        if (kind == 0) {
            AppUtils.ErrorMessage(first, second, callback, (Composer) composer, flags);
        } else {
            AppUtils.StartupErrorScreen(first, second, callback, (Composer) composer, flags);
        }
        return Unit.INSTANCE;
    }
}
