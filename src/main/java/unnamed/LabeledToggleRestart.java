/*
 * Captures showLabeledToggle's arguments so the call can be repeated with a new composer.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts showLabeledToggle. */
public final class LabeledToggleRestart implements lj1 {
    public final String title;
    public final String subtitle;
    public final long accentColor;
    public final boolean initiallyOn;
    public final int changed;
    public final int changed1;

    public LabeledToggleRestart(String title, String subtitle, long accentColor, boolean initiallyOn, int changed, int changed1) {
        this.title = title;
        this.subtitle = subtitle;
        this.accentColor = accentColor;
        this.initiallyOn = initiallyOn;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        // The stored arguments replay the call unchanged except changed, which gets its lowest bit
        // set and passes through updateChangedFlags; changed1 goes as stored.
        ComponentsKt.showLabeledToggle(title, subtitle, accentColor, initiallyOn, (fk1) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changed1);
        return Unit.INSTANCE;
    }
}
