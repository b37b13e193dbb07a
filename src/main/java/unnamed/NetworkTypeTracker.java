/*
 * Keeps the last reported network type behind a lock and sends each change to weakly held
 * listeners, each on its own executor. The constructor registers a ConnectionHolder receiver for
 * connectivity broadcasts from the background executor, and setState is where new values arrive.
 * getState and setState share lock for state and hasState, while the copy-on-write listeners list
 * is read without it.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.media3.common.util.BackgroundExecutor;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * getInstance is synchronized, so only one instance is created, and only the first caller's
 * context is used.
 */
public final class NetworkTypeTracker {
    /**
     * In the shown code, this field is written only inside the synchronized getInstance.
     */
    public static NetworkTypeTracker instance = null;
    /**
     * This is the last type passed to setState, and it is read and written only under lock.
     */
    public int state = 0;
    /**
     * This flag tells a stored 0 apart from the case where no value has been set yet.
     */
    public boolean hasState = false;
    public final Executor executor = BackgroundExecutor.get();
    /**
     * The list holds NetworkListenerHolder entries under a raw type, cast when read. Its iterators
     * are snapshots, so a listener added while setState loops is not seen by that pass.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * This lock guards state and hasState only, because changes to the listener list rely on the
     * copy-on-write list instead.
     */
    public final Object lock = new Object();

    public NetworkTypeTracker(Context context) {
        // Setup runs on the executor. Until setState is called, getState returns 0 and hasState
        // stays false.
        this.executor.execute(() -> context.registerReceiver(new ConnectionHolder(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    public static synchronized NetworkTypeTracker getInstance(Context context) {
        NetworkTypeTracker current = instance;
        if (current == null) {
            current = new NetworkTypeTracker(context);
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
        // Listeners whose reference returns null are removed first. The list's iterator is a
        // snapshot, so removing during the loop is allowed.
        Iterator staleIterator = listenerList.iterator();
        while (staleIterator.hasNext()) {
            NetworkListenerHolder listener = (NetworkListenerHolder) staleIterator.next();
            if (listener.listener.get() == null) {
                listenerList.remove(listener);
            }
        }
        Iterator notifyIterator;
        synchronized (this.lock) {
            // Repeating the current value is ignored, but the first call always notifies, even for
            // 0.
            if (this.hasState && this.state == newState) {
                // For example, after setState(3), a second setState(3) still removes stale
                // listeners above but returns here without notifying anyone.
                return;
            }
            this.hasState = true;
            this.state = newState;
            // The snapshot is taken under the lock. Each listener is then notified through its own
            // executor, outside the lock.
            notifyIterator = this.listeners.iterator();
        }
        while (notifyIterator.hasNext()) {
            NetworkListenerHolder listener = (NetworkListenerHolder) notifyIterator.next();
            // Each task captures newState. A listener collected after the removal pass is skipped
            // by notifyListener rather than removed.
            listener.executor.execute(() -> listener.notifyListener(newState));
        }
    }
}
