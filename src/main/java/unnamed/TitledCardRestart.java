/*
 * Stores every argument of one titled-card call so that Compose can recompose that card through h
 * with the values it first had.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts showTitledCard. */
public final class TitledCardRestart implements lj1 {
    public final q13 modifier;
    public final boolean filled;
    public final boolean outlined;
    public final String title;
    public final long titleColor;
    public final String subtitle;
    public final mj1 actions;
    public final xe0 body;
    public final int changed;
    public final int changed1;

    public TitledCardRestart(q13 modifier, boolean filled, boolean outlined, String title, long titleColor, String subtitle, mj1 actions, xe0 body, int changed, int changed1) {
        this.modifier = modifier;
        this.filled = filled;
        this.outlined = outlined;
        this.title = title;
        this.titleColor = titleColor;
        this.subtitle = subtitle;
        this.actions = actions;
        this.body = body;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        // Only the first flag word goes through updateChangedFlags, with bit 0 set to force
        // recomposition; changed1 is passed on exactly as stored. The composer is cast on every
        // call, and changedValue is not read.
        ComponentsKt.showTitledCard(modifier, filled, outlined, title, titleColor, subtitle, actions, body, (fk1) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changed1);
        return Unit.INSTANCE;
    }
}
