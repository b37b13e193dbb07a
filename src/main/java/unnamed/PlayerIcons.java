package unnamed;

/** The player's icons: the transport row's from the app's Icons. */
public final class PlayerIcons {
    public static final IconAsset PREVIOUS = new IconAsset(Icons.PREVIOUS);
    public static final IconAsset REWIND = new IconAsset(Icons.REWIND);
    public static final IconAsset PLAY = new IconAsset(Icons.PLAY);
    public static final IconAsset PAUSE = new IconAsset(Icons.PAUSE);
    public static final IconAsset FORWARD = new IconAsset(Icons.FORWARD);
    public static final IconAsset NEXT = new IconAsset(Icons.NEXT);

    private PlayerIcons() {
    }
}
