/*
 * remember hands back a newly built TextFieldHolder each time it is called.
 */
package unnamed;

/** The overscroll of TextFieldPanel's row: the platform's own. */
public final class OverscrollDefaults {
    private OverscrollDefaults() {
    }

    public static TextFieldHolder remember(androidx.compose.runtime.Composer composer) {
        return new TextFieldHolder();
    }
}
