package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * getInstance is synchronized, so only one instance is created, and only the first caller's
 * context is used.
 */
public final class CarConnectionState {
    public static CarConnectionState instance = null;
    public int state = 0;
    public boolean hasState = false;
    public final Executor executor = ap.B();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Object lock = new Object();

    public CarConnectionState(Context context) {
        // Setup runs on the executor. Until setState is called, getState returns 0 and hasState
        // stays false.
        this.executor.execute(new y8(this, context, (byte) 29));
    }

    public static synchronized CarConnectionState getInstance(Context context) {
        CarConnectionState current = instance;
        if (current == null) {
            current = new CarConnectionState(context);
            instance = current;
        }
        return current;
    }

    public final int getState() {
        int current;
        synchronized (this.lock) {
            current = this.state;
        }
        return current;
    }

    public final void setState(int newState) {
        CopyOnWriteArrayList listenerList = this.listeners;
        // Listeners whose a.get() returns null are removed first. The list's iterator is a
        // snapshot, so removing during the loop is allowed.
        Iterator staleIterator = listenerList.iterator();
        while (staleIterator.hasNext()) {
            d83 listener = (d83) staleIterator.next();
            if (listener.a.get() == null) {
                listenerList.remove(listener);
            }
        }
        Iterator notifyIterator;
        synchronized (this.lock) {
            // Repeating the current value is ignored, but the first call always notifies, even for
            // 0.
            if (this.hasState && this.state == newState) {
                return;
            }
            this.hasState = true;
            this.state = newState;
            // The snapshot is taken under the lock. Each listener is then notified through its own
            // executor, outside the lock.
            notifyIterator = this.listeners.iterator();
        }
        while (notifyIterator.hasNext()) {
            d83 listener = (d83) notifyIterator.next();
            listener.b.execute(new x(listener, (byte) 26));
        }
    }
}
