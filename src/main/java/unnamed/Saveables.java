/*
 * Passes the keys, the init function, the composer and its changed flags straight to Compose's
 * rememberSaveable, so a change in any key drops the saved value and init runs again.
 */
package unnamed;

import androidx.compose.runtime.saveable.RememberSaveableKt;

import kotlin.jvm.functions.Function0;

/** Compose's rememberSaveable: a value that survives recreation, built by init the first time. */
public final class Saveables {
    private Saveables() {
    }

    public static Object rememberSaveable(Object[] keys, Function0 init, androidx.compose.runtime.Composer composer, int changed) {
        return RememberSaveableKt.rememberSaveable(keys, init, composer, changed);
    }
}
