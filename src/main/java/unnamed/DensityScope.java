/*
 * Wraps a CompositionLocalMap: get forwards each lookup to it, and equals and hashCode both defer
 * to it, which keeps the two consistent.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;

/** The composition locals given to a layout node, compared by the real map they hand on to. */
public class DensityScope implements LocalsMap, LocalValues, LocalMap, WebviewGestureDelegate {
    public final CompositionLocalMap real;

    public DensityScope(CompositionLocalMap real) {
        this.real = real;
    }

    @Override
    public <T> T get(CompositionLocal<T> key) {
        return real.get(key);
    }

    @Override
    public boolean equals(Object other) {
        // Subclasses such as DensityScopeImpl also match; a bare CompositionLocalMap never equals
        // its own wrapper.
        return other instanceof DensityScope && ((DensityScope) other).real.equals(real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
