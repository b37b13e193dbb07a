/*
 * Carries a CompositionLocalMap from fk1.l, so that xs2.y can recognise it by type and unwrap it.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/** The composition locals of a layout node, as fk1.l hands them to xs2.y. */
public final class rl3 {
    public final CompositionLocalMap map;

    public rl3(CompositionLocalMap map) {
        this.map = map;
    }
}
