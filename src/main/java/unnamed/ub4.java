/*
 * Adds a to RowScope as a default method that forwards to the implementing scope's own weight.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.Modifier;

/** Compose's row scope under its short name: a is weight. */
public interface ub4 extends RowScope {
    default Modifier a(Modifier modifier, float weight, boolean fill) {
        return weight(modifier, weight, fill);
    }
}
