/*
 * Keeps a section label's title, modifier and mask so that the label composable can be called
 * again with them when its recompose scope restarts.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts a shared component; kind 0 a section's label (showSectionLabel). */
public final class SectionLabelRestart implements lj1 {
    public final String title;
    public final q13 modifier;
    public final int changed;
    public final byte kind;

    public SectionLabelRestart(String title, q13 modifier, int changed, byte kind) {
        this.title = title;
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        // Only kind 0 is handled. Any other kind throws IllegalStateException instead of drawing
        // nothing.
        if (kind != 0) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // The stored mask gets its low bit set and goes through updateChangedFlags before the
        // label is redrawn.
        ComponentsKt.showSectionLabel(title, modifier, (fk1) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
