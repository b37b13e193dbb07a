/*
 * Restart block for showPaneFilter. It keeps the current value, opts, title and modifier from the
 * first run. When h runs, it calls showPaneFilter again with them, and with changed plus its
 * lowest bit set.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts a shared component; kind 8 the filter field (showPaneFilter). */
public final class yv implements lj1 {
    public final String currentValue;
    public final xi1 opts;
    public final String title;
    public final q13 modifier;
    public final int changed;
    public final byte kind;

    public yv(String currentValue, xi1 opts, String title, q13 modifier, int changed, byte kind) {
        this.currentValue = currentValue;
        this.opts = opts;
        this.title = title;
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        // Only kind 8 is handled; any other kind throws an IllegalStateException naming that kind.
        if (kind != 8) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ComponentsKt.showPaneFilter(currentValue, opts, title, modifier, (fk1) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
