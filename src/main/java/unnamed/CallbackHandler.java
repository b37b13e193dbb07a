/*
 * A one-argument handler that cancels its PoolConnection when called.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** On cancellation of a wait (kind 1), cancels the awaited result. */
public final class CallbackHandler implements Function1<Object, Object> {
    public final PoolConnection result;
    public final byte kind;

    public CallbackHandler(PoolConnection result, byte kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object cause) {
        // Cancels whatever cause is passed, null included, and whatever kind holds.
        result.cancel();
        return Unit.INSTANCE;
    }
}
