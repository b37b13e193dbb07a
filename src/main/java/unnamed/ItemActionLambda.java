/*
 * Binds one query to one chip action: kind 0 searches it again and every other kind forgets it,
 * returning Unit.INSTANCE as Callback's result.
 */
package unnamed;

import kotlin.Unit;

/** A recent search's chip actions (RecentSearchesContent kind 0): kind 0 searches its query again, kind 1 forgets it. */
public final class ItemActionLambda implements Callback {
    public final HomeActions handlers;
    public final String query;
    public final byte kind;

    public ItemActionLambda(HomeActions handlers, String query, byte kind) {
        this.handlers = handlers;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            handlers.search(query);
        } else {
            handlers.forget(query);
        }
        return Unit.INSTANCE;
    }
}
