package unnamed;

import androidx.compose.ui.Modifier;

/** A chip of actions (the guide's). */
public final class NetworkState {
    private NetworkState() {
    }

    public static void Chip(Modifier modifier, Object label, Object icon, ThumbConfig thumb, Object colors, Object border, boolean selected, Object content,
            Analytics onClick, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        Spacers.spacer(composer, modifier);
    }
}
