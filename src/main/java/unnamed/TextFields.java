/*
 * Java entry point that adapts an untyped change callback and forwards the field's arguments, with
 * the given composer, to FieldColorsKt.field.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The screens' text field (material3 OutlinedTextField) in the compiled call's argument order. */
public final class TextFields {
    private TextFields() {
    }

    public static void textField(String value, Object onValueChange, Modifier modifier, boolean readOnly, StyledText style, Function2 leading, Function2 trailing,
            Object label, Object placeholder, KeyboardConfig keyboard, Object actions, boolean singleLine, int maxLines, int minLines, RoundedShape shape,
            FieldColorSet colors, androidx.compose.runtime.Composer composer, int changed, int changed1, int changed2, int defaults) {
        // The cast runs on every edit, so a callback that is not a Function1 throws
        // ClassCastException only when the text changes. The wrapper returns Unit, as Kotlin
        // expects.
        Function1<String, Unit> onChange = text -> {
            ((Function1) onValueChange).invoke(text);
            return Unit.INSTANCE;
        };
        FieldColorsKt.field(value, onChange, modifier, readOnly, style, leading, trailing, keyboard, singleLine, shape, colors, composer, 0, 0);
    }
}
