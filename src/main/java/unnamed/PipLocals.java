/*
 * Exposes the picture-in-picture helper through a static composition local with a null default.
 * Because the local is static, providing a different helper recomposes the whole subtree below the
 * provider, not only its readers.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * The activity's picture-in-picture helper as the player screen reads it; null where no activity
 * provides one, and the screen then offers no picture-in-picture.
 */
public final class PipLocals {
    public static final ProvidableCompositionLocal<PictureInPictureHelper> localPip = CompositionLocalKt.staticCompositionLocalOf(() -> null);

    private PipLocals() {
    }
}
