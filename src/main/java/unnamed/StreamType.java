/*
 * Lists the three track sheets as enum constants, each of them also a TrackPanel.
 */
package unnamed;

/** The player's track sheets: audio, subtitles (TEXT) and the picture layout. */
public enum StreamType implements TrackPanel {
    AUDIO,
    TEXT,
    LAYOUT
}
