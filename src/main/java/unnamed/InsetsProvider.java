/*
 * Wraps the composition's system bar insets in an InsetsHolder; current reads them through the
 * composer, so it only works during composition.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;

/** The window's insets where the composer is. */
public final class InsetsProvider {
    private InsetsProvider() {
    }

    public static InsetsHolder current(androidx.compose.runtime.Composer composer) {
        return new InsetsHolder(new Insets(WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, composer, 0)));
    }
}
