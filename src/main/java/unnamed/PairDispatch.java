package unnamed;

import android.util.Pair;

public final class PairDispatch implements Runnable {
    public final byte kind;
    public final SessionHolder owner;
    public final Pair pair;
    public final ResultTarget request;

    public PairDispatch(final SessionHolder owner, final Pair pair, final ResultTarget request, final byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.pair = pair;
        this.request = request;
    }

    @Override
    public final void run() {
        final byte kind = this.kind;
        final ResultTarget target = this.request;
        final Pair pair = this.pair;
        final SessionHolder owner = this.owner;
        // Kind 0 calls deliverEvent and every other kind calls deliverAlternateEvent. Both pass
        // the pair's first value as the event number and its second as the Payload.
        switch (kind) {
            default: {
                owner.session.listener.deliverAlternateEvent((Integer)pair.first, (Payload)pair.second, target);
                return;
            }
            case 0: {
                // The (int) cast unboxes pair.first, so a null first throws NullPointerException
                // here.
                owner.session.listener.deliverEvent((int)pair.first, (Payload)pair.second, target);
            }
        }
    }
}
