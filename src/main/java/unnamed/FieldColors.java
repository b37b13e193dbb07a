/*
 * Forwards seven packed Color longs to colorsOf, passing 0 as the final argument so callers can
 * omit it.
 */
package unnamed;

/** The text field's colours (material3 TextFieldDefaults.colors), the composer last. */
public final class FieldColors {
    private FieldColors() {
    }

    public static FieldColorSet colors(long text, long unfocusedText, long container, long unfocusedContainer, long cursor, long indicator, long unfocusedIndicator,
            androidx.compose.runtime.Composer composer) {
        return FieldColorsKt.colorsOf(text, unfocusedText, container, unfocusedContainer, cursor, indicator, unfocusedIndicator, composer, 0);
    }
}
