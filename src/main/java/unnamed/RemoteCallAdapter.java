/*
 * Wraps one remote target with a kind byte and serves three callback roles. dispatchCall sends the
 * player command chosen by kind to a remote session, and the two invoke methods tell a player
 * listener about a state change or a batch of events. Every method reads target when called, so
 * its handle, state and player are taken at that moment.
 */
package unnamed;

import android.os.RemoteException;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class RemoteCallAdapter implements RemoteCallDispatch, ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    public final byte kind;
    public final RemoteTarget target;
    
    public RemoteCallAdapter(RemoteTarget target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void dispatchCall(RemoteSession session, int sessionId) throws RemoteException {
        // Kinds 1, 2 and 12, and any value not listed, fall to the default and set the playlist. A
        // RemoteException from the session propagates to the caller.
        switch (kind) {
            case 0:
                session.seekTo(target.handle, sessionId);
                return;
            case 3:
                session.seekToNext(target.handle, sessionId);
                return;
            case 4:
                session.seekToPrevious(target.handle, sessionId);
                return;
            case 5:
                session.play(target.handle, sessionId);
                return;
            case 6:
                session.pause(target.handle, sessionId);
                return;
            case 7:
                session.stop(target.handle, sessionId);
                return;
            case 8:
                session.prepare(target.handle, sessionId);
                return;
            case 9:
                session.setSpeed(target.handle, sessionId);
                return;
            case 10:
                session.setVolume(target.handle, sessionId);
                return;
            case 11:
                session.setShuffle(target.handle, sessionId);
                return;
            case 13:
                session.setRepeatMode(target.handle, sessionId);
                return;
            case 14:
                session.setMediaItem(target.handle, sessionId);
                return;
            case 15:
                // Targets at API level 6 or above get setTrack; lower levels get setPosition with
                // 0.0f instead.
                if (target.getApiLevel() >= 6) {
                    session.setTrack(target.handle, sessionId);
                } else {
                    session.setPosition(target.handle, sessionId, 0.0f);
                }
                return;
            case 16:
                session.setMute(target.handle, sessionId);
                return;
            default:
                session.setPlaylist(target.handle, sessionId);
                return;
        }
    }

    @Override
    public void invoke(Object listener) {
        Player.Listener eventListener = (Player.Listener) listener;
        // Both branches report the same target state, so kind does not change the outcome here.
        switch (kind) {
            case 1:
                eventListener.onPlaybackStateChanged(target.state);
                return;
            default:
                eventListener.onPlaybackStateChanged(target.state);
                return;
        }
    }

    /**
     * Runs once a batch of events has been sent; the raw flags are wrapped in Player.Events and
     * passed along with the target's player.
     */
    @Override
    public void invoke(Object listener, FlagSet events) {
        ((Player.Listener) listener).onEvents(target.player, new Player.Events(events));
    }
}
