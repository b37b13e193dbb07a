/*
 * A static-only forwarder. flowRow passes every argument to NetworkState.flowLayout unchanged
 * except content, which is unwrapped to its lambda. The private constructor prevents instances.
 */
package unnamed;

import androidx.compose.ui.Modifier;

/** The recent searches' name for NetworkState.flowLayout: their chips in wrapping rows. */
public final class SettingsMeasurePolicy {
    private SettingsMeasurePolicy() {
    }

    public static void flowRow(Modifier modifier, ThumbConfig horizontal, ThumbConfig vertical, Object itemLimit, int maxItems, int maxLines,
            ContentBlock content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        NetworkState.flowLayout(modifier, horizontal, vertical, itemLimit, maxItems, maxLines, content.lambda, composer, changed, defaults);
    }
}
