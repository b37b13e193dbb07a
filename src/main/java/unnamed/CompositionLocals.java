/*
 * Exposes AndroidLocals.CONTEXT as LocalContext; both names are the same local, so a value
 * provided under one is read under the other.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.ProvidableCompositionLocal;

/** The composition locals under the paywall's names. */
public final class CompositionLocals {
    public static final ProvidableCompositionLocal<Context> LocalContext = AndroidLocals.CONTEXT;

    private CompositionLocals() {
    }
}
