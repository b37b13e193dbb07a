/*
 * A final subclass that adds nothing: lookups, equality and hashing all come from DensityScope.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/** The composition locals as the cursor box reads them. */
public final class DensityScopeImpl extends DensityScope {
    public DensityScopeImpl(CompositionLocalMap real) {
        super(real);
    }
}
