/*
 * Re-runs showDeleteProfileDialog when Compose restarts it. It keeps every argument of the first
 * call and calls the dialog again with them when invoked with a composer.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts the profile list and its delete confirmation (ParentalLockUi.showDeleteProfileDialog). */
public final class ProfileRestartCall implements Function2<Object, Object, Object> {
    public final ProfileList list;
    public final int position;
    public final Pane onClose;
    public final Action1 onSelect;
    public final Action1 onDelete;
    public final ComposeFunction onEdit;
    public final int flags;

    public ProfileRestartCall(ProfileList list, int position, Pane onClose, Action1 onSelect, Action1 onDelete, ComposeFunction onEdit, int flags) {
        this.list = list;
        this.position = position;
        this.onClose = onClose;
        this.onSelect = onSelect;
        this.onDelete = onDelete;
        this.onEdit = onEdit;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Sets bit 0 of the stored flags before updateChangedFlags. Compose reads that bit as a
        // forced recomposition, so the restarted dialog is redrawn instead of skipped.
        ParentalLockUi.showDeleteProfileDialog(list, position, onClose, onSelect, onDelete, onEdit, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
