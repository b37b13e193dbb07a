/*
 * Block that the recompose scope calls to run a confirm prompt again, with the same arguments as
 * its first call.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts a confirm prompt: kind 0 its card (showDialogContent), kind 1 the dialog (showAlertContent). */
public final class ConfirmPromptRestart implements lj1 {
    public final String title;
    public final String subtitle;
    public final String message;
    public final String actionLabel;
    public final vi1 onClick;
    public final vi1 onDismiss;
    public final int changed;
    public final byte kind;

    public ConfirmPromptRestart(String title, String subtitle, String message, String actionLabel, vi1 onClick, vi1 onDismiss, int changed, byte kind) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.actionLabel = actionLabel;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        // The stored flags are replayed with the lowest bit (value 1) set, which Compose reads as
        // forcing the body to run. updateChangedFlags then adjusts them for the restart.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Both functions take the same arguments, so only kind decides which one runs again; any
        // other kind throws.
        switch (kind) {
            case 0:
                ComponentsKt.showDialogContent(title, subtitle, message, actionLabel, onClick, onDismiss, (fk1) composer, flags);
                break;
            case 1:
                ComponentsKt.showAlertContent(title, subtitle, message, actionLabel, onClick, onDismiss, (fk1) composer, flags);
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
