package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class SharedHolder {

    /**
     * A single CompositionLocal, built when this class initializes and shared by every reader of
     * the field.
     */
    public static final ProvidableCompositionLocal sharedInstance = CompositionLocalKt.staticCompositionLocalOf(new WorkerConfig((byte) 21));
}
