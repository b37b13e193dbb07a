/*
 * Holds a switch row's arguments so that a recomposition can call ComponentsKt.showSwitchRow again
 * with them; any kind other than 1 throws. The composer comes in as the first argument, and the
 * second argument is not read.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts a shared component; kind 1 a switch row (showSwitchRow). */
public final class SwitchRowRestart implements lj1 {
    public final String label;
    public final vi1 onToggle;
    public final q13 modifier;
    public final boolean selected;
    public final boolean enabled;
    public final int changed;
    public final int changed1;
    public final byte kind;

    public SwitchRowRestart(String label, vi1 onToggle, q13 modifier, boolean selected, boolean enabled, int changed, int changed1, byte kind) {
        this.label = label;
        this.onToggle = onToggle;
        this.modifier = modifier;
        this.selected = selected;
        this.enabled = enabled;
        this.changed = changed;
        this.changed1 = changed1;
        this.kind = kind;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // changed | 1 sets the lowest bit before RecomposeScopeImplKt.updateChangedFlags adjusts
        // the flags; changed1 is passed on as it was held.
        ComponentsKt.showSwitchRow(label, onToggle, modifier, selected, enabled, (fk1) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changed1);
        return Unit.INSTANCE;
    }
}
