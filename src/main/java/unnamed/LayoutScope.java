/*
 * Adds to BoxScope one default method: floatFor aligns a fresh Modifier, so the result carries
 * none of the caller's modifiers.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/** The box scope that the quick settings panel is placed in; floatFor aligns it in the box. */
public interface LayoutScope extends BoxScope, ub4 {
    default Modifier floatFor(Alignment alignment) {
        return align(Modifier.Companion, alignment);
    }
}
