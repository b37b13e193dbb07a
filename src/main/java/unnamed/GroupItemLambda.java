/*
 * Restart callback for one group row, keeping the row's group, selection flag, click callback and
 * changed mask.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** The group list's small composables, selected by kind. Only kind 1 is built: it restarts a group row (AppUtils.GroupItem). */
public final class GroupItemLambda implements BiFunction {
    public final GroupInfo group;
    public final boolean selected;
    public final Callback onClick;
    public final int changed;
    public final byte kind;

    public GroupItemLambda(GroupInfo group, boolean selected, Callback onClick, int changed, byte kind) {
        this.group = group;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The kind is not consulted: every invocation composes GroupItem again, with the low bit
        // set so the call runs.
        AppUtils.GroupItem(group, selected, onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
