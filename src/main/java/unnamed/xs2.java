/*
 * Applies values to the node being composed. y sets one value through a qd setter, and v runs
 * RuntimeFunctions.applyKeyHash after the key hash.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Compose's node Updater: y sets a value on the node when it is new or changed, v checks the node after the key hash. */
public final class xs2 {
    private xs2() {
    }

    public static void y(qd key, Composer composer, Object value) {
        // Wrappers are opened first: oc0 and tb4 give their policy, rl3 gives its map, and a
        // Modifier goes through toCompose. Any other value, such as sx3's boxed key hash, passes
        // as it is.
        Object real = value;
        if (value instanceof oc0) {
            real = ((oc0) value).policy;
        } else if (value instanceof tb4) {
            real = ((tb4) value).policy;
        } else if (value instanceof rl3) {
            real = ((rl3) value).map;
        } else if (value instanceof Modifier) {
            real = ComponentLibraryKt.toCompose((Modifier) value);
        }
        RuntimeFunctions.set(key.setter, composer, real);
    }

    public static void v(Composer composer) {
        RuntimeFunctions.applyKeyHash(composer);
    }
}
