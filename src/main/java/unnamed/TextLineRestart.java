/*
 * Stores one text line's arguments so that Compose can recompose it. h sets the force bit on the
 * stored flags and then dispatches on kind.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts a line of text: kind 0 a warning (showWarningText), kind 1 a hint (showHintText). */
public final class TextLineRestart implements lj1 {
    public final String text;
    public final int changed;
    public final byte kind;

    public TextLineRestart(String text, int changed, byte kind) {
        this.text = text;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 0:
                ComponentsKt.showWarningText(text, (fk1) composer, flags);
                break;
            case 1:
                ComponentsKt.showHintText(text, (fk1) composer, flags);
                break;
            // The constructor accepts a kind other than 0 or 1; such a kind fails only here, at
            // recomposition, with IllegalStateException.
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
