/*
 * Captures every argument of one TextFieldPanel call so that Compose can call invoke to recompose
 * that panel with the same values. Only the composer comes from the invocation; both flag words
 * come from the stored fields.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

/** Restarts AppUtils.TextFieldPanel with the arguments it was called with. */
public final class TextFieldLambda implements BiFunction {
    public final TextFieldState state;
    public final Modifier modifier;
    public final TextFieldStyle textStyle;
    public final DpPadding padding;
    public final TextFieldBorder border;
    public final TextFieldBorder2 leadingIcon;
    public final TextFieldIndicator indicator;
    public final boolean isError;
    public final TextFieldHolder shape;
    public final Analytics modifierToApply;
    public final int changed;
    public final int changed1;

    public TextFieldLambda(TextFieldState state, Modifier modifier, TextFieldStyle textStyle, DpPadding padding, TextFieldBorder border, TextFieldBorder2 leadingIcon,
            TextFieldIndicator indicator, boolean isError, TextFieldHolder shape, Analytics modifierToApply, int changed, int changed1) {
        this.state = state;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.padding = padding;
        this.border = border;
        this.leadingIcon = leadingIcon;
        this.indicator = indicator;
        this.isError = isError;
        this.shape = shape;
        this.modifierToApply = modifierToApply;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // OR-ing 1 into the first flag word sets its force bit, so the panel recomposes instead of
        // skipping; changed1 goes through updateChangedFlags without that bit. The second
        // parameter of invoke shadows the field name and is not read, so this.changed is the
        // captured value.
        AppUtils.TextFieldPanel(state, modifier, textStyle, padding, border, leadingIcon, indicator, isError, shape, modifierToApply, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1));
        return Unit.INSTANCE;
    }
}
