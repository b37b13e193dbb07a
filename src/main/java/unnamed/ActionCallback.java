package unnamed;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The guide's action chip (kind 8): hands the history and the next track to the handler. */
public final class ActionCallback implements Function0<Object> {
    public final Collection history;
    public final ActionHandler handler;
    public final MediaItem next;
    public final byte kind;

    public ActionCallback(Collection history, ActionHandler handler, MediaItem next, byte kind) {
        this.history = history;
        this.handler = handler;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
