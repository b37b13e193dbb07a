/*
 * Restart block for showSlotBox. When Compose composes the scope again, h calls showSlotBox with
 * the saved modifier and content and sets the lowest bit of changed before updateChangedFlags, so
 * 6 becomes 7. It passes changed1 as it was and never reads its own second argument.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts showSlotBox. */
public final class cc implements lj1 {
    public final q13 modifier;
    public final xe0 content;
    public final int changed;
    public final int changed1;

    public cc(q13 modifier, xe0 content, int changed, int changed1) {
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        ComponentsKt.showSlotBox(modifier, content, (fk1) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changed1);
        return Unit.INSTANCE;
    }
}
