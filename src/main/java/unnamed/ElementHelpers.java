/*
 * Static forwarders that keep their callers' argument order: border hands the width, colour and
 * shape to ElementHelpers2, and lazyList builds TextFieldPanels' row.
 */
package unnamed;

import androidx.compose.ui.Modifier;

/** A bordered modifier, and TextFieldPanel's lazy row, in the compiled calls' argument order. */
public final class ElementHelpers {
    private ElementHelpers() {
    }

    public static Modifier border(Modifier modifier, float width, long color, RoundedShape shape) {
        return ElementHelpers2.border(modifier, width, color, shape);
    }

    public static void lazyList(Modifier modifier, TextFieldStyle style, TextFieldInteraction interaction, DpPadding padding, TextFieldIndicator fling, boolean userScrollEnabled,
            TextFieldHolder overscroll, TextFieldBorder border, TextFieldBorder2 border2, Analytics content, androidx.compose.runtime.Composer composer, int changed, int changed1) {
        // The row's state comes from interaction.callbacks.state, so the interaction passed in
        // must carry its callbacks.
        TextFieldPanels.row(modifier, interaction.callbacks.state, padding, fling, userScrollEnabled, content, composer, 0);
    }
}
