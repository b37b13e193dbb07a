/*
 * Compose ImageVector icons, each built from an SVG path string by passing a name, the path and an
 * auto-mirror flag to VectorIcons.strokedIcon through buildIcon. Static fields and the static
 * block run in the order they appear, all at once, the first time the class is initialized.
 * Touching any single icon therefore builds every icon, including the two made in the static
 * block. The class is abstract and has only static members, so it serves purely as a namespace and
 * is never instantiated.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/*
 * Icon path data. Inline SVG style: each path is an SVG `d` string of 24x24 coordinates.
 */
public abstract class Icons {

    // ---- Navigation ----

    public static final ImageVector HOME = buildIcon("home", "M3.5 10.5 L12 3.5 L20.5 10.5 V19.5 A1 1 0 0 1 19.5 20.5 H14.5 V14.5 H9.5 V20.5 H4.5 A1 1 0 0 1 3.5 19.5 Z", false);
    public static final ImageVector LIVE  = buildIcon("live",  "M4 8 H20 A1 1 0 0 1 21 9 V19 A1 1 0 0 1 20 20 H4 A1 1 0 0 1 3 19 V9 A1 1 0 0 1 4 8 Z M8 3.5 L12 7.5 L16 3.5", false);
    public static final ImageVector FILMS = buildIcon("films", "M4.5 4 H19.5 V20 H4.5 Z M8.5 4 V20 M15.5 4 V20 M4.5 8 H8.5 M4.5 12 H8.5 M4.5 16 H8.5 M15.5 8 H19.5 M15.5 12 H19.5 M15.5 16 H19.5", false);
    public static final ImageVector SERIES = buildIcon("series", "M6 7.5 H18 A1 1 0 0 1 19 8.5 V19 A1 1 0 0 1 18 20 H6 A1 1 0 0 1 5 19 V8.5 A1 1 0 0 1 6 7.5 Z M8 4.5 H16 M10.5 11 L14.5 13.75 L10.5 16.5 Z", false);
    public static final ImageVector GUIDE = buildIcon("guide", "M3.5 5.5 H20.5 M3.5 10 H10 M12.5 10 H20.5 M3.5 14.5 H7 M9.5 14.5 H20.5 M3.5 19 H14 M16.5 19 H20.5", false);
    public static final ImageVector MYLIST = buildIcon("mylist", "M12 3.5 L14.6 8.9 L20.5 9.7 L16.2 13.8 L17.3 19.6 L12 16.8 L6.7 19.6 L7.8 13.8 L3.5 9.7 L9.4 8.9 Z", false);
    public static final ImageVector SEARCH = buildIcon("search", "M10.5 4 A6.5 6.5 0 1 1 10.5 17 A6.5 6.5 0 1 1 10.5 4 Z M15.3 15.3 L20 20", false);
    /**
     * BACK passes true as autoMirror, which in Compose means the icon is flipped horizontally in
     * right-to-left layouts. Icons given false keep the same direction in every layout.
     */
    public static final ImageVector BACK   = buildIcon("back",   "M15 5 L8 12 L15 19", true);

    // Built without keeping the results.
    static {
        // This block runs after the navigation fields and before PLAY, because of its position in
        // the class. The two vectors it builds are not stored, so callers cannot reach them
        // through Icons.
        buildIcon("share", "M12 3.5 V15 M7.5 8 L12 3.5 L16.5 8 M5 12 V20 H19 V12", false);
        buildIcon("open",  "M14 4 H20 V10 M20 4 L11 13 M18 14 V20 H4 V6 H10", false);
    }

    // ---- Player controls ----

    public static final ImageVector PLAY     = buildIcon("play",     "M8 5 L19 12 L8 19 Z", false);
    /**
     * A single path string can hold several subpaths, each starting with M. Here they all share
     * one name and one mirror flag.
     */
    public static final ImageVector PAUSE    = buildIcon("pause",    "M8.5 5 V19 M15.5 5 V19", false);
    public static final ImageVector PREVIOUS = buildIcon("previous", "M6 5 V19 M18 5 L9 12 L18 19 Z", false);
    public static final ImageVector NEXT     = buildIcon("next",     "M18 5 V19 M6 5 L15 12 L6 19 Z", false);
    public static final ImageVector REWIND   = buildIcon("rewind",   "M8 5.5 H12 A7.5 7.5 0 1 1 4.5 13 M10.5 3 L8 5.5 L10.5 8", false);
    public static final ImageVector FORWARD  = buildIcon("forward",  "M16 5.5 H12 A7.5 7.5 0 1 0 19.5 13 M13.5 3 L16 5.5 L13.5 8", false);
    public static final ImageVector CLOSE    = buildIcon("close",    "M6 6 L18 18 M18 6 L6 18", false);

    // ---- Actions ----

    public static final ImageVector GRID     = buildIcon("grid",     "M4 4 H11 V11 H4 Z M13 4 H20 V11 H13 Z M4 13 H11 V20 H4 Z M13 13 H20 V20 H13 Z", false);
    public static final ImageVector UP       = buildIcon("up",       "M12 19 V5 M6 11 L12 5 L18 11", false);
    public static final ImageVector DOWN     = buildIcon("down",     "M12 5 V19 M6 13 L12 19 L18 13", false);
    public static final ImageVector SETTINGS = buildIcon("settings", "M12 5.5 A6.5 6.5 0 1 1 12 18.5 A6.5 6.5 0 1 1 12 5.5 Z M12 9 A3 3 0 1 1 12 15 A3 3 0 1 1 12 9 Z M12 5.5 V3 M12 18.5 V21 M5.5 12 H3 M18.5 12 H21 M16.6 7.4 L18.4 5.6 M7.4 16.6 L5.6 18.4 M7.4 7.4 L5.6 5.6 M16.6 16.6 L18.4 18.4", false);
    /**
     * DELETE is another mirrored icon, so its drawing reverses direction along with the layout.
     */
    public static final ImageVector DELETE   = buildIcon("delete",   "M9 6 H20 V18 H9 L3.5 12 Z M12 9.5 L16 14.5 M16 9.5 L12 14.5", true);
    public static final ImageVector SOUND_ON = buildIcon("sound-on", "M3.5 9.5 H7 L12 5 V19 L7 14.5 H3.5 Z M15.5 9.2 A4 4 0 0 1 15.5 14.8 M18 6.5 A7.5 7.5 0 0 1 18 17.5", false);
    public static final ImageVector SOUND_OFF = buildIcon("sound-off", "M3.5 9.5 H7 L12 5 V19 L7 14.5 H3.5 Z M15.5 9.5 L20.5 14.5 M20.5 9.5 L15.5 14.5", false);

    public static final ImageVector EXPAND   = buildIcon("expand",   "M4 9 V4 H9 M15 4 H20 V9 M20 15 V20 H15 M9 20 H4 V15", false);
    public static final ImageVector COLLAPSE = buildIcon("collapse", "M9 4 V9 H4 M20 9 H15 V4 M15 20 V15 H20 M4 15 H9 V20", false);

    /**
     * LIST also passes true, making three mirrored icons in this class: BACK, DELETE and LIST.
     */
    public static final ImageVector LIST = buildIcon("list", "M8.5 6 H20 M8.5 12 H20 M8.5 18 H20 M4 6 H4.5 M4 12 H4.5 M4 18 H4.5", true);

    public static final ImageVector TUNE = buildIcon("tune", "M4 7 H13 M17 7 H20 M15 5 V9 M4 17 H7 M11 17 H20 M9 15 V19", false);

    public static final ImageVector SWAP = buildIcon("swap", "M4 8.5 H18 M14.5 5 L18 8.5 L14.5 12 M20 15.5 H6 M9.5 12 L6 15.5 L9.5 19", false);

    public static final ImageVector CHECK = buildIcon("check", "M5 12.5 L10 17.5 L19.5 7", false);

    /**
     * Public so other code can build more icons in the same way. The arguments are passed to
     * VectorIcons.strokedIcon unchanged.
     */
    public static ImageVector buildIcon(String name, String pathData, boolean autoMirror) {
        // A single stroked path on Compose's vector builder.
        return VectorIcons.strokedIcon(name, pathData, autoMirror);
    }
}
