/*
 * Offers several names for one call: every method hands its modifier to SpacerKt.Spacer with
 * changed flags 0, so Spacer compares its modifier itself instead of trusting the caller.
 */
package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.Modifier;

/** Compose's Spacer under the screens' names, the composer first. */
public final class Spacers {
    private Spacers() {
    }

    public static void spacer(androidx.compose.runtime.Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    public static void Spacer(androidx.compose.runtime.Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    public static void space(androidx.compose.runtime.Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /** A weighted spacer of a row, as the settings' grids pad their last line. */
    public static void spacer(Modifier weight, androidx.compose.runtime.Composer composer, int changed) {
        // The caller's changed value is dropped and 0 passed, as in the other overloads; the
        // weight is carried in the modifier.
        SpacerKt.Spacer(weight, composer, 0);
    }
}
