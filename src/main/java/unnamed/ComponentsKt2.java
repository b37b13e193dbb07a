package unnamed;

import androidx.compose.ui.Modifier;

/** The shared components' text and button under the names the screens call. */
public final class ComponentsKt2 {
    private ComponentsKt2() {
    }

    /** A chip-like button (ComponentsKt.ChipLabel). */
    public static void ChipLabel(String label, Callback onClick, Modifier modifier, boolean selected, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ComponentsKt.ChipLabel(label, onClick, modifier, selected, composer, changed, defaults);
    }

    public static void StyledText(String text, TextStyle2 style, long color, Modifier modifier, int maxLines, int overflow, TextAlignment align,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        Widgets.text(text, style, color, modifier, maxLines, overflow, align, composer, changed, defaults);
    }

    public static void PaddedButton(String label, Callback onClick, Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        Widgets.primaryButton(label, onClick, modifier, true, composer, 0, modifier == null ? 12 : 8);
    }

    /** A label in the given style and colour (the lock settings' counts and hints). */
    public static void label(String text, TextStyleSpec style, long color, Modifier modifier, int maxLines, int overflow, Object align, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        LockParts.label(text, style, color, modifier, composer, 0);
    }
}
