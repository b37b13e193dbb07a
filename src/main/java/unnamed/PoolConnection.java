/*
 * A one-shot result: complete stores the first value only, and runs the callbacks that were
 * waiting. onComplete either queues a callback or, once a value exists, runs it at once. All state
 * is read and changed under the object's own lock.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** A result that completes once; callbacks registered with onComplete get it (at once if done). */
public class PoolConnection {
    private final ArrayList<Function1> callbacks = new ArrayList<>();
    private boolean done;
    private Object value;

    public final void complete(Object value) {
        ArrayList<Function1> waiting;
        synchronized (this) {
            // Only the first completion counts; a later complete or cancel does nothing.
            if (done) {
                return;
            }
            done = true;
            this.value = value;
            // The callbacks are copied and the list cleared inside the lock, then run after it is
            // released, so each runs once and no callback runs while the lock is held.
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Function1 callback : waiting) {
            callback.invoke(value);
        }
    }

    public final void onComplete(Function1 callback) {
        synchronized (this) {
            if (!done) {
                callbacks.add(callback);
                return;
            }
        }
        // The result is already there, so the callback runs at once on the caller's thread,
        // outside the lock.
        callback.invoke(value);
    }

    /** Completes with the cancellation, so nobody waits on it any longer. */
    public final void cancel() {
        // The exception is delivered to callbacks as the value; it is not thrown.
        complete(new java.util.concurrent.CancellationException());
    }
}
