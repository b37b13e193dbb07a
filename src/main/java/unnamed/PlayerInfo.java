/*
 * Holds a remote player's state as bare public fields with no methods; each field is written by
 * its listener callback and read afterwards. There is no constructor logic, so every field starts
 * at its Java default (0, false or null). Readers of videoSize, tracks, error or the metadata must
 * therefore handle null before the first callback arrives.
 */
package unnamed;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

/** A snapshot of a remote player's state, one field a listener callback. */
public final class PlayerInfo {
    public int playbackState;
    public int suppressionReason;
    public boolean playing;
    public PlaybackException error;
    public Tracks tracks;
    public MediaMetadata mediaMetadata;
    public MediaMetadata playlistMetadata;
    public boolean loading;
    public Player.Commands availableCommands;
    public CueGroup cueGroup;
    public PlaybackParameters playbackParameters;
    public boolean playWhenReady;
    public int playWhenReadyReason;
    public int repeatMode;
    public boolean shuffleEnabled;
    public long seekBackIncrement;
    public long seekForwardIncrement;
    public long maxSeekToPrevious;
    public AudioAttributes audioAttributes;
    /**
     * volume is the player's own float volume. deviceVolume and deviceMuted describe the device
     * and are set by their own callbacks.
     */
    public float volume;
    public VideoSize videoSize;
    public int deviceVolume;
    public boolean deviceMuted;
}
