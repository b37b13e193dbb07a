/*
 * Moves playback 30 seconds back or forward from the controller's current position when a
 * transport button fires.
 */
package unnamed;

import kotlin.Unit;

/** The transport row's seek buttons: kind 0 back 30 seconds, kind 1 forward 30 seconds. */
public final class SeekAction implements Callback {
    public final PlaybackController controller;
    public final byte kind;

    public SeekAction(PlaybackController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 seeks forward. Example: at 100 s, kind 0 seeks to 70 and kind 1 to
        // 130.
        double step = this.kind == 0 ? -30.0 : 30.0;
        this.controller.seek(this.controller.getPositionSeconds() + step);
        return Unit.INSTANCE;
    }
}
