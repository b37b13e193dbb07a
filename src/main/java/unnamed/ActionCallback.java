/*
 * Carries one of two payloads: the guide chip's history, handler and next item, or the detail
 * sheet's show, header and actions. Whichever constructor runs leaves the other group null. invoke
 * acts only when actions is set and always returns Unit.
 */
package unnamed;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The guide's action chip (kind 8): hands the history and the next track to the handler; the detail sheet's Play and Start over. */
public final class ActionCallback implements Callback {
    public final Collection history;
    public final ActionHandler handler;
    public final MediaItem next;
    public final byte kind;

    public final ShowState show;
    public final PlaybackHeader header;
    public final DetailActions actions;

    public ActionCallback(Collection history, ActionHandler handler, MediaItem next, byte kind) {
        this.history = history;
        this.handler = handler;
        this.next = next;
        this.kind = kind;
        this.show = null;
        this.header = null;
        this.actions = null;
    }

    /** The detail sheet's Play (kind 0) and Start over (kind 1). */
    public ActionCallback(ShowState show, PlaybackHeader header, DetailActions actions, byte kind) {
        this.history = null;
        this.handler = null;
        this.next = null;
        this.kind = kind;
        this.show = show;
        this.header = header;
        this.actions = actions;
    }

    @Override
    public Object invoke() {
        if (actions != null) {
            // Example: kind 1 passes true (start over); kind 0 passes false (play from the saved
            // point).
            actions.play(show, header, kind == 1);
        }
        return Unit.INSTANCE;
    }
}
