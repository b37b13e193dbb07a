/*
 * Forwards each controller event to host.dispatch together with the stored mode and handler; the
 * int mode is narrowed to a byte, keeping its low eight bits.
 */
package unnamed;

import androidx.media3.session.MediaSession;

public final class ModeListener implements ModeObserver {
    public final ModeHost host;
    public final byte mode;
    public final ModeHandler handler;

    public ModeListener(final ModeHost host, final int mode, final ModeHandler handler) {
        this.host = host;
        this.mode = (byte)mode;
        this.handler = handler;
    }

    @Override
    public final void onEvent(final MediaSession.ControllerInfo resultData, final int n) {
        this.host.dispatch(resultData, n, mode, this.handler);
    }
}
