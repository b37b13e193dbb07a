/*
 * A single-callback contract that receives the session controller and its event's sequence number.
 */
package unnamed;

import androidx.media3.session.MediaSession;

/**
 * Told of an event of a session's controller and its sequence number.
 */
public interface ModeObserver {
    void onEvent(MediaSession.ControllerInfo controller, int sequence);
}
