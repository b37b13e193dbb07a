package unnamed;

/**
 * Whether the home dashboard's player peeks above its list (PEEK: the list starts below the
 * player's peek height) or is hidden. Reordering the constants changes their ordinal() values.
 */
public enum PlayerMode {
    HIDDEN,

    PEEK
}
