/*
 * Holds Arrangement.Top, read once at class load, for columns that stack their items from the top.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** A column's arrangement with no space between its items (Compose's Arrangement.Top). */
public final class z20 {
    public static final Arrangement.Vertical c = Arrangement.INSTANCE.getTop();

    private z20() {
    }
}
