/*
 * Forwards the screens' text, heading, label and button calls to the shared widget code, either
 * unchanged or with some arguments fixed or dropped, and no method keeps state. The composer,
 * changed and defaults arguments follow Compose's calling convention. A few methods read bits of
 * defaults themselves to pick a colour or a flag, then send the callee fixed changed and defaults
 * values.
 */
package unnamed;

import androidx.compose.ui.Modifier;

/** The shared components' text and button under the names the screens call. */
public final class ComponentsKt2 {
    /**
     * The class has only static members, and the private constructor keeps it from being made.
     */
    private ComponentsKt2() {
    }

    /** A text in a style and colour (the number pad's digits). */
    public static void styledText(String text, TextStyle2 style, long color, Modifier modifier, int maxLines, int overflow, TextAlignment align,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // This goes through StyledText, so both names end in the same Widgets.text call with every
        // argument as given.
        StyledText(text, style, color, modifier, maxLines, overflow, align, composer, changed, defaults);
    }

    /** A chip-like button (ComponentsKt.ChipLabel). */
    public static void ChipLabel(String label, Callback onClick, Modifier modifier, boolean selected, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ComponentsKt.ChipLabel(label, onClick, modifier, selected, composer, changed, defaults);
    }

    public static void StyledText(String text, TextStyle2 style, long color, Modifier modifier, int maxLines, int overflow, TextAlignment align,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        Widgets.text(text, style, color, modifier, maxLines, overflow, align, composer, changed, defaults);
    }

    public static void primaryButton(String label, Callback onClick, Modifier modifier, boolean enabled, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        UiComponents.primaryButton(label, onClick, modifier, enabled, composer, changed, defaults);
    }

    public static void secondaryButton(String label, Callback onClick, Modifier modifier, boolean selected, boolean disabled, androidx.compose.runtime.Composer composer, int changed,
            int defaults) {
        UiComponents.secondaryButton(label, onClick, modifier, selected, disabled, composer, changed, defaults);
    }

    /** A heading in the title style; bit 4 of defaults leaves the colour at the title colour. */
    public static void heading(String text, Modifier modifier, long color, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Only bit 4 of defaults is read, and changed is dropped, so the call gets no line limit,
        // overflow or alignment, and changed and defaults of 0. For example, defaults 4 gives the
        // title colour whatever color holds, and defaults 0 uses color.
        Widgets.text(text, TypeStyles.TITLE, (defaults & 4) != 0 ? Palette.titleColor : color, modifier, 0, 0, null, composer, 0, 0);
    }

    public static void text(String text, TextStyle2 style, long color, Modifier modifier, int maxLines, int overflow, StyledTextConfig align, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        UiComponents.bodyText(text, style, color, modifier, maxLines, overflow, align, composer, changed, defaults);
    }

    /** A toggle of the sheets (selected in the accent colour); bit 16 of defaults leaves it enabled. */
    public static void ToggleButton(String label, Function0 onClick, Modifier modifier, boolean selected, boolean enabled, androidx.compose.runtime.Composer composer, int changed,
            int defaults) {
        // The method reference adapts the Function0 to a Callback, so a null onClick throws
        // NullPointerException here, before secondaryButton runs. The enabled flag goes into the
        // callee's fifth parameter as given, and changed and defaults pass through.
        UiComponents.secondaryButton(label, onClick::invoke, modifier, selected, enabled, composer, changed, defaults);
    }

    public static void PaddedButton(String label, Callback onClick, Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        // changed is ignored and enabled is always true. defaults is 12 (8 plus bit 4) when
        // modifier is null and 8 otherwise, so the two calls differ only in bit 4.
        Widgets.primaryButton(label, onClick, modifier, true, composer, 0, modifier == null ? 12 : 8);
    }

    /** An outlined button; bit 8 of defaults leaves it unaccented, bit 16 enabled. */
    public static void ToggleButton(String label, Callback onClick, Modifier modifier, boolean accent, boolean enabled,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Both flags are settled here and the callee gets defaults 0, so its own defaults handling
        // cannot apply them again. For example, defaults 24 with accent true and enabled false
        // gives accent false and enabled true.
        ComponentsKt.ToggleButton(label, onClick, modifier, (defaults & 8) == 0 && accent, (defaults & 16) != 0 || enabled, composer, changed, 0);
    }

    /** A label in the given style and colour (the lock settings' counts and hints). */
    public static void label(String text, TextStyleSpec style, long color, Modifier modifier, int maxLines, int overflow, Object align, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Only text, style, color, modifier and the composer reach LockParts.label. maxLines,
        // overflow, align, changed and defaults are dropped, and changed is sent as 0.
        LockParts.label(text, style, color, modifier, composer, 0);
    }

    /** A small label; a colour of 0 is the hint colour. */
    public static void Label(String text, Modifier modifier, long color, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // changed and defaults are not read, and the call always gets changed 0 and defaults 120,
        // with no line limit, overflow or alignment.
        Widgets.text(text, TypeStyles.mono11W0Lh13, color == 0L ? Palette.hintColor : color, modifier, 0, 0, null, composer, 0, 120);
    }

    /** A section's title. */
    public static void SectionTitle(String text, Modifier modifier, long color, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Unlike Label, a colour of 0 is passed on as it is, with no fallback to another colour.
        Widgets.text(text, TypeStyles.mono11W0Lh135, color, modifier, 0, 0, null, composer, 0, 120);
    }
}
