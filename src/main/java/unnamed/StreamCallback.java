package unnamed;

import java.io.IOException;
import java.util.ConcurrentModificationException;

/**
 * The kind byte picks the branch in every callback. 0 sends calls to an xn0 owner and any other
 * value to an sn0 listener, so target must have the matching type or the casts fail.
 */
public final class StreamCallback implements zj2 {
    public final byte kind;     // 0 = target is an xn0 load owner, otherwise an sn0 listener
    public final Object target;

    public StreamCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignore(bk2 task, long time, long duration, boolean flag) {}

    @Override
    public final void i(bk2 task, long time, long duration, boolean flag) {
        // Only kind 0 reacts to i. Other kinds ignore it.
        switch (kind) {
            case 0 -> {
                mj3 load = (mj3) task;
                ((xn0) target).w(load, time, duration);
            }
            default -> {
            }
        }
    }

    @Override
    public final void r(bk2 task, long time, long duration) {
        switch (kind) {
            case 0 -> {
                mj3 load = (mj3) task;
                xn0 owner = (xn0) target;
                rj2 info = new rj2(load.k, load.l, time);
                lt4 source = load.n;
                info.f = source.m;
                info.g = source.n;
                info.c = duration;
                info.d = source.l;
                sj2 event = new sj2(info);
                // The completion event is reported and the load is passed to owner.n.b before N is
                // set and y(true) runs.
                owner.n.b(load.k);
                owner.r.D(event, load.m);
                // load.p must be a Long or the cast throws. N is p minus the finish time, e.g.
                // 5000 - 3000 gives 2000.
                owner.N = (Long) load.p - time;
                owner.y(true);
            }
            default -> {
                sn0 listener = (sn0) target;
                boolean ready;
                // az.n is read while holding az.m, so it matches writes made under the same lock.
                synchronized (az.m) {
                    ready = az.n;
                }
                if (!ready) {
                    // When the flag is false, the listener gets an IOException wrapping a
                    // ConcurrentModificationException in place of a().
                    IOException e = new IOException(new ConcurrentModificationException());
                    listener.k.x(e);
                } else {
                    listener.a();
                }
            }
        }
    }

    @Override
    public final v12 z(bk2 task, long time, long duration, IOException cause, int attempt) {
        switch (kind) {
            case 0 -> {
                mj3 load = (mj3) task;
                xn0 owner = (xn0) target;
                ji1 dispatcher = owner.r;
                rj2 info = new rj2(load.k, load.l, time);
                lt4 source = load.n;
                info.f = source.m;
                info.g = source.n;
                info.c = duration;
                info.d = source.l;
                dispatcher.G(new sj2(info), load.m, cause, true);
                owner.n.b(load.k);
                owner.x(cause);
                // Every failure returns ni.r, whatever the attempt number.
                return ni.r;
            }
            default -> {
                ((sn0) target).k.x(cause);
                return ni.r;
            }
        }
    }
}
