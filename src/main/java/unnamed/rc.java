/*
 * Restart block for showOptionalContent. h calls it again with the saved modifier and content, and
 * with changed plus its lowest bit set before updateChangedFlags, as Compose's restart blocks do.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts a shared component; kind 5 the scrolling column (showOptionalContent). */
public final class rc implements lj1 {
    public final q13 modifier;
    public final xe0 content;
    public final int changed;
    public final byte kind;

    public rc(q13 modifier, xe0 content, int changed, byte kind) {
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        // Any kind but 5 throws; kind 4, for example, fails with "Unknown kind 4".
        if (kind != 5) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ComponentsKt.showOptionalContent(modifier, content, (fk1) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
