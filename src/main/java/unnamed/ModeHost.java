/*
 * A single-method contract: dispatch receives the controller, the event's sequence number, the
 * mode byte and the handler to run.
 */
package unnamed;

import androidx.media3.session.MediaSession;

/**
 * Runs a controller's event with the mode and handler that a ModeListener was made with.
 */
public interface ModeHost {
    void dispatch(MediaSession.ControllerInfo controller, int sequence, byte mode, ModeHandler handler);
}
