/*
 * The future is raw; ResultCallbackAdapter is where its value is cast to SessionResult.
 */
package unnamed;

import androidx.media3.session.MediaSession;

import com.google.common.util.concurrent.ListenableFuture;

/** Runs a controller's custom command; the future completes with its SessionResult. */
public interface ResultStore {
    ListenableFuture submit(MediaSession.ControllerInfo controller);
}
