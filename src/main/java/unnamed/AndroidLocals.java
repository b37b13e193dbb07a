/*
 * Gathers Compose's LocalConfiguration and LocalContext into static fields so screens reach them
 * through one holder. The private constructor prevents instances.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/** The Android composition locals that the screens read: the configuration and the context. */
public final class AndroidLocals {
    public static final ProvidableCompositionLocal<Configuration> CONFIGURATION = AndroidCompositionLocals_androidKt.getLocalConfiguration();
    public static final ProvidableCompositionLocal<Context> CONTEXT = AndroidCompositionLocals_androidKt.getLocalContext();

    private AndroidLocals() {
    }
}
