/*
 * A restart callback that draws one coloured line of text again, using the arguments it was built
 * with. The six-argument constructor carries a modifier and no scope and takes any kind; the
 * five-argument one carries a scope, no modifier, and is always kind 0. h picks the ComponentsKt
 * function by kind and passes on text, colour, the composer and the flags.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts a coloured line: kind 1 a caption (showCaptionText), kind 0 a row's text (showIconText). */
public final class ColoredTextRestart implements lj1 {
    public final ub4 scope;
    public final String text;
    public final q13 modifier;
    public final long color;
    public final int changed;
    public final int changed1;
    public final byte kind;

    public ColoredTextRestart(String text, q13 modifier, long color, int changed, int changed1, byte kind) {
        // No scope is held here, so kind 1, which takes no scope, is the case this constructor
        // serves.
        this.scope = null;
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.changed1 = changed1;
        this.kind = kind;
    }

    public ColoredTextRestart(ub4 scope, String text, long color, int changed, int changed1) {
        this.scope = scope;
        this.text = text;
        this.modifier = null;
        this.color = color;
        this.changed = changed;
        this.changed1 = changed1;
        // Fixed at 0, so an instance built with a scope always draws through showIconText.
        this.kind = 0;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        // Bit 1 is ORed into the saved changed flags before Compose's updateChangedFlags adjusts
        // them; changed1 passes through untouched.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 0:
                ComponentsKt.showIconText(scope, text, color, (fk1) composer, flags, changed1);
                break;
            case 1:
                ComponentsKt.showCaptionText(text, modifier, color, (fk1) composer, flags, changed1);
                break;
            default:
                // Any kind other than 0 or 1 can only come from the first constructor, and it
                // fails here instead of drawing nothing.
                throw new IllegalStateException("Unknown kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
