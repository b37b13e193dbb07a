package unnamed;

/**
 * Each instance delivers one PlayerState field to a PlayerListener, chosen by kind. The target
 * must be a PlayerListener.
 */
public final class FieldBinder implements ListenerEvent {
    public final byte kind;
    public final PlayerState source;

    public FieldBinder(PlayerState source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void bind(Object target) {
        byte kind = this.kind;
        PlayerState source = this.source;
        PlayerListener stmt = (PlayerListener) target;
        // Fields are read when bind runs, so every listener bound with the same source gets the
        // same values.
        switch (kind) {
            case 0:
                stmt.onPlaybackStateChanged(source.playbackState);
                return;
            case 1:
                stmt.onSuppressionReasonChanged(source.suppressionReason);
                return;
            case 2:
                stmt.onIsPlayingChanged(source.playing);
                return;
            case 3:
                stmt.onErrorChanged(source.error);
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
            // Kind 9 passes only the cue list, and kind 10 the whole cue group.
            case 9:
                stmt.onCues(source.cueGroup.cues);
                return;
            case 10:
                stmt.onCueGroupChanged(source.cueGroup);
                return;
            case 11:
                stmt.onPlaybackParametersChanged(source.playbackParameters);
                return;
            // Kind 12 passes two fields together, the flag and its reason.
            case 12:
                stmt.onPlayWhenReadyChanged(source.playWhenReady, source.playWhenReadyReason);
                return;
            case 13:
                stmt.onRepeatModeChanged(source.repeatMode);
                return;
            case 14:
                stmt.onShuffleModeChanged(source.shuffleEnabled);
                return;
            case 15:
                stmt.onSeekBackIncrementChanged(source.seekBackIncrement);
                return;
            case 16:
                stmt.onSeekForwardIncrementChanged(source.seekForwardIncrement);
                return;
            case 17:
                stmt.onMaxSeekToPreviousChanged(source.maxSeekToPrevious);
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
            // Any kind that is not 0 to 20 reports device volume.
            default:
                stmt.onDeviceVolumeChanged(source.deviceVolume);
                return;
        }
    }
}
