/*
 * Keeps the arguments of one showSettingRow call so that Compose can run it again when its scope
 * is invalidated. invoke receives the composer as its first argument, ignores the second, and
 * replays the saved title, subtitle, flag and callback with the stored flags.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts a setting's row (kind 1, ParentalLockUi.showSettingRow) with its arguments. */
public final class RowRestartCall implements Function2<Object, Object, Object> {
    public final String title;
    public final String subtitle;
    public final boolean settings;
    public final Callback onAction;
    public final int flags;
    public final byte kind;

    public RowRestartCall(String title, String subtitle, boolean settings, Callback onAction, int flags, byte kind) {
        this.title = title;
        this.subtitle = subtitle;
        this.settings = settings;
        this.onAction = onAction;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Setting the low bit of the stored flags is Compose's force flag, so the replayed row
        // runs its body instead of skipping.
        ParentalLockUi.showSettingRow(title, subtitle, settings, onAction, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
