/*
 * p boxes the key hash and sets it on composer through key, then runs xs2.v on updater.
 */
package unnamed;

import androidx.compose.runtime.Composer;

/** The key hash's setter, then the check that follows it (xs2). */
public final class sx3 {
    private sx3() {
    }

    public static void p(int keyHash, Composer composer, qd key, Composer updater) {
        xs2.y(key, composer, keyHash);
        xs2.v(updater);
    }
}
