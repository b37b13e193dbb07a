package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The player's icons: the transport row's from the app's Icons; the player screen's Back and full screen. */
public final class PlayerIcons {
    public static final ImageVector back = Icons.BACK;
    public static final ImageVector fullScreen = VectorIcons.strokedIcon("fullscreen", "M4 9 V4 H9 M15 4 H20 V9 M20 15 V20 H15 M9 20 H4 V15", false);

    public static final IconAsset PREVIOUS = new IconAsset(Icons.PREVIOUS);
    public static final IconAsset REWIND = new IconAsset(Icons.REWIND);
    public static final IconAsset PLAY = new IconAsset(Icons.PLAY);
    public static final IconAsset PAUSE = new IconAsset(Icons.PAUSE);
    public static final IconAsset FORWARD = new IconAsset(Icons.FORWARD);
    public static final IconAsset NEXT = new IconAsset(Icons.NEXT);

    private PlayerIcons() {
    }
}
