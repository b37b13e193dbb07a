/*
 * Holds a PlaybackController, a BadgeKind and a kind byte as a screen Callback; invoke returns
 * Kotlin's Unit.
 */
package unnamed;

import kotlin.Unit;

/** A player list item's badge action (kind 18) on the controller. */
public final class BadgeAction implements Callback {
    public final PlaybackController controller;
    public final BadgeKind badge;
    public final byte kind;

    public BadgeAction(PlaybackController controller, BadgeKind badge, byte kind) {
        this.controller = controller;
        this.badge = badge;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
