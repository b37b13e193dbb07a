/*
 * Implementors supply ordinal, which an enum provides automatically.
 */
package unnamed;

/** Which panel the player's track sheet shows: 0 audio, 1 subtitles, 2 layout. */
public interface TrackPanel {
    int ordinal();
}
