/*
 * Stores one ErrorScreen call's message, back callback and flags so that Compose can call invoke
 * to compose it again.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Composes the player's error bar (PlayerUi.ErrorScreen, kind 1) again with the same arguments. */
public final class TitleBarRestart implements Function2<Object, Object, Object> {
    public final String message;
    public final Function0 onBack;
    public final int changed;
    public final byte kind;

    public TitleBarRestart(String message, Function0 onBack, int changed, byte kind) {
        this.message = message;
        this.onBack = onBack;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.kind) {
            case 1:
                PlayerUi.ErrorScreen(this.message, this.onBack, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Any kind other than 1 is accepted at construction and throws only on recomposition.
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
