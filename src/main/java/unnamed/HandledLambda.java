/*
 * Holds the arguments of one AppUtils.HandledBox call. Each time the runtime invokes it with a
 * composer, it calls HandledBox again with the same modifier and analytics.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts AppUtils.HandledBox (kind 2) with the arguments it was called with. */
public final class HandledLambda implements BiFunction {
    public final byte kind;
    public final int changed;
    public final Modifier modifier;
    public final Analytics analytics;

    public HandledLambda(byte kind, int changed, Modifier modifier, Analytics analytics) {
        this.kind = kind;
        this.changed = changed;
        this.modifier = modifier;
        this.analytics = analytics;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The flags come from the stored changed value with its lowest bit set, passed through
        // updateChangedFlags. The second invoke argument is not read.
        AppUtils.HandledBox(modifier, analytics, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
