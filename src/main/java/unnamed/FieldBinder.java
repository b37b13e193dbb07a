/*
 * Each instance is queued as a ListenerSet.Event, and invoke runs once per registered listener. It
 * reads the PlayerInfo field or fields for its kind and calls the single matching Player.Listener
 * callback. The same PlayerInfo can feed many instances, one per changed field.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/**
 * Each instance delivers one PlayerInfo field to a Player.Listener, chosen by kind. The target
 * must be a Player.Listener.
 */
public final class FieldBinder implements ListenerSet.Event {
    /**
     * 0 to 20 select a specific callback; any other value falls to the default branch.
     */
    public final byte kind;
    /**
     * Read at invoke time rather than copied at construction.
     */
    public final PlayerInfo source;

    public FieldBinder(PlayerInfo source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void invoke(Object target) {
        byte kind = this.kind;
        PlayerInfo source = this.source;
        // A target that is not a Player.Listener throws ClassCastException here, before any
        // callback runs.
        Player.Listener stmt = (Player.Listener) target;
        // Fields are read when invoke runs, so every listener bound with the same source gets the
        // same values.
        switch (kind) {
            case 0:
                stmt.onPlaybackStateChanged(source.playbackState);
                return;
            case 1:
                stmt.onPlaybackSuppressionReasonChanged(source.suppressionReason);
                return;
            case 2:
                stmt.onIsPlayingChanged(source.playing);
                return;
            case 3:
                stmt.onPlayerErrorChanged(source.error);
                return;
            case 4:
                stmt.onTracksChanged(source.tracks);
                return;
            case 5:
                stmt.onMediaMetadataChanged(source.mediaMetadata);
                return;
            case 6:
                stmt.onPlaylistMetadataChanged(source.playlistMetadata);
                return;
            case 7:
                stmt.onIsLoadingChanged(source.loading);
                return;
            case 8:
                stmt.onAvailableCommandsChanged(source.availableCommands);
                return;
            case 9:
                // Kinds 9 and 10 both come from cueGroup: kind 9 calls the overload taking only
                // the cue list, kind 10 the one taking the whole group.
                stmt.onCues(source.cueGroup.cues);
                return;
            case 10:
                stmt.onCues(source.cueGroup);
                return;
            case 11:
                stmt.onPlaybackParametersChanged(source.playbackParameters);
                return;
            case 12:
                // Two fields go together so the listener learns why playWhenReady changed along
                // with its new value.
                stmt.onPlayWhenReadyChanged(source.playWhenReady, source.playWhenReadyReason);
                return;
            case 13:
                stmt.onRepeatModeChanged(source.repeatMode);
                return;
            case 14:
                stmt.onShuffleModeEnabledChanged(source.shuffleEnabled);
                return;
            case 15:
                stmt.onSeekBackIncrementChanged(source.seekBackIncrement);
                return;
            case 16:
                stmt.onSeekForwardIncrementChanged(source.seekForwardIncrement);
                return;
            case 17:
                stmt.onMaxSeekToPreviousPositionChanged(source.maxSeekToPrevious);
                return;
            case 18:
                stmt.onAudioAttributesChanged(source.audioAttributes);
                return;
            case 19:
                stmt.onVolumeChanged(source.volume);
                return;
            case 20:
                stmt.onVideoSizeChanged(source.videoSize);
                return;
            // Any kind that is not 0 to 20 reports device volume and mute.
            default:
                stmt.onDeviceVolumeChanged(source.deviceVolume, source.deviceMuted);
                return;
        }
    }
}
