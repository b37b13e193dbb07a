/*
 * Implementations receive the ControllerInfo of the one controller to act for.
 */
package unnamed;

import androidx.media3.session.MediaSession;

/** A task run for one connected controller. */
public interface ResultListener {
    void onResult(MediaSession.ControllerInfo controller);
}
