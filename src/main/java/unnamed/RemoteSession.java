/*
 * Every command carries the caller object and a sequence number, and each can throw
 * RemoteException because the call crosses into the session's process. The methods cover transport
 * (play, pause, stop, prepare, seeking), playback settings such as speed, volume, shuffle, repeat
 * and mute, and the media item, track and playlist. None returns a value.
 */
package unnamed;

import android.os.RemoteException;

/** The binder interface of a media session in another process: the player commands a controller sends. */
public interface RemoteSession {
    void seekTo(Object caller, int sequence) throws RemoteException;

    void seekToNext(Object caller, int sequence) throws RemoteException;

    void seekToPrevious(Object caller, int sequence) throws RemoteException;

    void play(Object caller, int sequence) throws RemoteException;

    void pause(Object caller, int sequence) throws RemoteException;

    void stop(Object caller, int sequence) throws RemoteException;

    void prepare(Object caller, int sequence) throws RemoteException;

    void setSpeed(Object caller, int sequence) throws RemoteException;

    void setVolume(Object caller, int sequence) throws RemoteException;

    void setShuffle(Object caller, int sequence) throws RemoteException;

    void setRepeatMode(Object caller, int sequence) throws RemoteException;

    void setMediaItem(Object caller, int sequence) throws RemoteException;

    void setTrack(Object caller, int sequence) throws RemoteException;

    /**
     * The only command with a payload beyond caller and sequence: the float value.
     */
    void setPosition(Object caller, int sequence, float value) throws RemoteException;

    void setMute(Object caller, int sequence) throws RemoteException;

    void setPlaylist(Object caller, int sequence) throws RemoteException;
}
