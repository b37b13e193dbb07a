/*
 * Runs one of ten small tasks chosen by kind, with up to four arguments held as Objects and cast
 * back in run. Kind 0 drains a connection pool in stages. It releases connections, then polls
 * until no matching open connection remains or a timeout passes. Next it holds the manager in a
 * GRACE state and then a FRESH state, and finally calls finishDrain. A newer generation ends the
 * drain early at several points. The other kinds hand media library results, queue items and
 * listener callbacks to their targets, and several of them skip work once a session or delegate is
 * closed. Any throwable escapes run unchanged through sneakyThrow, checked or not.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.media3.common.util.Log;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run. The two typed constructors set 0 and 1, the general constructor
     * takes any value, and values outside 0 to 8 take the default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Builds a kind 1 task, placing host, mediaId, extras and result in first to fourth, in the
     * order that branch casts them back.
     */
    public TaskRunner(MediaHost host, Options options, String mediaId, Bundle extras, Result result) {
        this.kind = 1;
        this.first = host;
        this.second = mediaId;
        this.third = extras;
        this.fourth = result;
    }

    /**
     * Builds a kind 0 task; retained goes into second and manager into third, matching the casts
     * in the drain branch.
     */
    public TaskRunner(Ref.ObjectRef connections, ConnectionPoolManager manager, Ref.LongRef generationHolder, Ref.ObjectRef retained) {
        this.kind = 0;
        this.first = connections;
        this.third = manager;
        this.fourth = generationHolder;
        this.second = retained;
    }

    /**
     * The caller must place each argument in the slot the chosen branch casts; a mismatch shows up
     * only as a ClassCastException inside run.
     */
    public TaskRunner(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        try {
            byte kind = this.kind;
            Object second = this.second;
            Object first = this.first;
            Object third = this.third;
            Object fourth = this.fourth;
            switch (kind) {
                case 0: {
                    Ref.ObjectRef connections = (Ref.ObjectRef) first;
                    ConnectionPoolManager manager = (ConnectionPoolManager) third;
                    Ref.LongRef generationHolder = (Ref.LongRef) fourth;
                    Ref.ObjectRef retained = (Ref.ObjectRef) second;
                    // Every listed connection is released before metrics are flushed and before
                    // polling starts.
                    for (PooledConnection connection : (Iterable<PooledConnection>) connections.element) {
                        connection.release();
                    }
                    manager.client.metrics.flush();
                    // The generation captured here identifies this drain. Whenever
                    // manager.generation differs later, this drain returns without touching the
                    // manager's state.
                    long generation = generationHolder.element;
                    Set retainedKeys = (Set) retained.element;
                    // startNanos is the reference point for both the drain timeout and
                    // lastAttemptMs.
                    long startNanos = System.nanoTime();
                    boolean drained;
                    // Poll until no open connection matches the keys or drainTimeoutMs has passed
                    while (true) {
                        manager.client.metrics.flush();
                        ConnectionCounter counter = manager.registry;
                        Collection keys = (Collection) retainedKeys;
                        counter.register(keys);
                        ConnectionCounter counter1 = manager.registry;
                        counter1.getClass();
                        List list;
                        // Under the registry lock, entries whose socket is closed are pruned
                        // first, so the resulting list holds only open connections whose routeKey
                        // is among the keys.
                        synchronized (counter1.lock) {
                            Set set = counter1.connections.entrySet();
                            set.getClass();
                            Iterator iterator = ((Iterable) set).iterator();
                            while (iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                entry.getClass();
                                if (((RealConnection) entry.getKey()).socket.isClosed()) {
                                    iterator.remove();
                                }
                            }
                            WeakHashMap connectionMap = counter1.connections;
                            LinkedHashMap map = new LinkedHashMap();
                            for (Map.Entry entry : (Set<Map.Entry>) connectionMap.entrySet()) {
                                if (keys.contains(((CounterEntry) entry.getValue()).routeKey)) {
                                    map.put(entry.getKey(), entry.getValue());
                                }
                            }
                            list = CollectionsUtils.toList((Iterable) map.keySet());
                        }
                        // drained is false when the list empties in time and true only after the
                        // timeout; it is later stored in manager.closing.
                        if (list.isEmpty()) {
                            drained = false;
                            break;
                        }
                        // Checked on each pass, so a newer generation stops this polling at once
                        // without changing state.
                        synchronized (manager.lock) {
                            if (manager.generation != generation) {
                                return;
                            }
                        }
                        Set retryable = ConnectionPoolManager.RETRYABLE_STATUSES;
                        // Elapsed time is nanoseconds divided by 1,000,000. For example,
                        // 2,500,000,000 ns is 2500 ms, measured against drainTimeoutMs.
                        if ((System.nanoTime() - startNanos) / 1000000 >= manager.drainTimeoutMs) {
                            // On timeout the keys are unregistered and metrics flushed before the
                            // loop ends with drained set to true.
                            manager.registry.unregister(keys);
                            manager.client.metrics.flush();
                            drained = true;
                            break;
                        }
                        // Waits 50 ms between passes. An interrupt throws InterruptedException
                        // here, which the outer catch rethrows unchanged.
                        Thread.sleep(50);
                    }
                    Object obj = manager.lock;
                    synchronized (obj) {
                        if (manager.generation != generation) {
                            return;
                        }
                        Set retryable = ConnectionPoolManager.RETRYABLE_STATUSES;
                        // Records the whole polling time in milliseconds; for example,
                        // 1,234,000,000 ns becomes 1234.
                        manager.lastAttemptMs = (System.nanoTime() - startNanos) / 1000000;
                        manager.closing = drained;
                        PoolState state = PoolState.GRACE;
                        manager.state = state;
                        long nanoTime1 = System.nanoTime();
                        // The deadline is in nanoseconds. A graceMs of 5000 gives now +
                        // 5,000,000,000.
                        long deadline = (manager.graceMs * 1000000L) + nanoTime1;
                        // Waits on the lock for the remaining milliseconds. The loop recomputes
                        // the remaining time after each wakeup, so an early or spurious wakeup
                        // just waits again. A generation change that is notified on the lock ends
                        // the wait, and the return below then skips the FRESH step.
                        while (manager.generation == generation) {
                            // Integer division rounds a sub-millisecond remainder down to 0, which
                            // ends the loop instead of calling wait(0), which would block with no
                            // timeout.
                            long remaining = (deadline - System.nanoTime()) / 1000000;
                            if (remaining <= 0) {
                                break;
                            }
                            manager.lock.wait(remaining);
                        }
                        if (manager.generation != generation) {
                            return;
                        }
                        // notifyAll wakes the threads waiting on the lock so they can see the
                        // FRESH state.
                        manager.state = PoolState.FRESH;
                        manager.lock.notifyAll();
                    }
                    long nanoTime2 = System.nanoTime();
                    long deadline2 = (manager.freshMs * 1000000L) + nanoTime2;
                    // Stay fresh until freshMs passes, the state changes or a newer generation starts
                    synchronized (manager.lock) {
                        while (manager.generation == generation && manager.state == PoolState.FRESH) {
                            long remaining = (deadline2 - System.nanoTime()) / 1000000;
                            if (remaining <= 0) {
                                break;
                            }
                            manager.lock.wait(remaining);
                        }
                    }
                    // Reached when the fresh period ends, the state leaves FRESH or the generation
                    // changes. Unlike the earlier checks, a changed generation here does not skip
                    // finishDrain, which receives the generation captured at the start.
                    manager.finishDrain(generation, null, 0, true);
                    return;
                }
                case 1: {
                    MediaHost host = (MediaHost) first;
                    String mediaId = (String) second;
                    Bundle extras = (Bundle) third;
                    Result result = (Result) fourth;
                    // Only hands the work to the host's executor, so run returns without waiting
                    // for ResultTask to finish.
                    host.executor.execute(new ResultTask(host, result, mediaId, extras));
                    return;
                }
                case 2: {
                    MediaHost host = (MediaHost) first;
                    PendingFuture future = (ResultFuture) second;
                    LibraryRequest request = (LibraryRequest) third;
                    Options options = (Options) fourth;
                    try {
                        // A zero timeout means the future must already be complete. If it is not,
                        // get throws TimeoutException, and the options are removed from the
                        // registry instead of the result being delivered.
                        Result result = (Result) future.get(0, TimeUnit.MILLISECONDS);
                        // The controller is completed only while the host still treats these
                        // options as active, but the result is delivered in both cases.
                        if (host.isActive(options)) {
                            request.controller.complete(request.token, false);
                        }
                        result.deliver(request);
                        return;
                    } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException unused) {
                        host.registry.remove(options);
                        return;
                    }
                }
                case 3: {
                    LibrarySession session = (LibrarySession) first;
                    Completer2 completer = (Completer2) second;
                    Key key4 = (Key) third;
                    Options2 options2 = (Options2) fourth;
                    try {
                        // Only RuntimeException is routed to completer.fail; an Error from load is
                        // not caught here and reaches the outer catch, which rethrows it.
                        completer.complete(session.load(key4, options2));
                        return;
                    } catch (RuntimeException e) {
                        completer.fail(e);
                        return;
                    }
                }
                case 4: {
                    Loader loader = (Loader) first;
                    AtomicInteger remaining = (AtomicInteger) second;
                    ArrayList entries = (ArrayList) third;
                    ArrayList futures = (ArrayList) fourth;
                    // Each call increments the shared counter, and only the call that brings it to
                    // entries.size() builds the list. With three entries, for example, the first
                    // two calls return at once and the third publishes all items.
                    if (remaining.incrementAndGet() == entries.size()) {
                        ArrayList items = new ArrayList();
                        for (int i = 0; i < futures.size(); i++) {
                            PendingResult future = (PendingResult) futures.get(i);
                            Bitmap bitmap = null;
                            // A null future or a failed load leaves bitmap null, and metadata for
                            // the entry is still built with that null bitmap.
                            if (future != null) {
                                try {
                                    bitmap = (Bitmap) FutureUtils.getDone(future);
                                } catch (CancellationException | ExecutionException e) {
                                    Log.w("MediaSessionLegacyStub", "Failed to get bitmap", e);
                                }
                            }
                            Metadata metadata = MediaUtils.metadataFor((MediaEntry) entries.get(i), bitmap);
                            long j = i == -1 ? -1L : i;
                            // Items keep the order of entries, with the loop index passed as the
                            // third argument.
                            items.add(new Item(null, metadata, j));
                        }
                        ((Controller) loader.target).sink.setItems(items);
                        return;
                    }
                    return;
                }
                case 5: {
                    Owner owner = (Owner) first;
                    Key key3 = (Key) second;
                    AtomicReference ref = (AtomicReference) third;
                    Listener listener = (Listener) fourth;
                    PendingResult pending = owner.delegate.lookup(key3);
                    ListenerCallback callback = new ListenerCallback(ref, listener);
                    InlineExecutor executor = InlineExecutor.INSTANCE;
                    // Returns right after registering; the callback runs only once pending
                    // completes and the executor runs the ListenerRunnable.
                    pending.addListener(new ListenerRunnable(pending, callback, (byte) 0), executor);
                    return;
                }
                case 6: {
                    Owner owner = (Owner) first;
                    Query query = (Query) second;
                    Key key2 = (Key) third;
                    Args args = (Args) fourth;
                    // Dispatch happens only while the delegate is open; a closed delegate makes
                    // the task return without dispatching.
                    if (!owner.delegate.isClosed()) {
                        owner.dispatcher.dispatch(query, key2, args.commands, args.options);
                        return;
                    }
                    return;
                }
                case 7: {
                    LibrarySession session = (LibrarySession) first;
                    QueueHandler handler = (QueueHandler) second;
                    Key key = (Key) third;
                    List items = (List) fourth;
                    // reset runs before dispatch, and both are skipped for a closed session.
                    if (!session.isClosed()) {
                        session.reset();
                        handler.dispatch(session.delegate, key, items);
                        return;
                    }
                    return;
                }
                case 8: {
                    PendingRegistry registry = (PendingRegistry) first;
                    LibrarySession session = (LibrarySession) second;
                    Key key = (Key) third;
                    ConnectionCallback observer = (ConnectionCallback) fourth;
                    // For a closed session, the key is cleared from the pending registry and the
                    // observer is rejected, so the observer is still answered without a lookup.
                    if (session.isClosed()) {
                        registry.pending.remove(key);
                        Errors.reject(observer);
                        return;
                    } else {
                        PendingResult pending = session.lookup(key);
                        Completion completion = new Completion(registry, key, session, observer);
                        ErrorHandler handler = new ErrorHandler(registry, (byte) 6);
                        // Unlike kind 5, the completion runs through an ErrorHandler bound to the
                        // registry as its executor.
                        pending.addListener(new ListenerRunnable(pending, completion, (byte) 0), handler);
                        return;
                    }
                }
                default: {
                    LibrarySession session = (LibrarySession) first;
                    PendingFuture future = (ResultHandle) second;
                    Action action = (Action) third;
                    PendingResult pending = (PendingResult) fourth;
                    // The future completes with null at once for a closed session, or after accept
                    // succeeds.
                    if (session.isClosed()) {
                        future.complete(null);
                        return;
                    }
                    try {
                        action.accept(pending);
                        future.complete(null);
                        return;
                    } catch (Throwable error) {
                        future.fail(error);
                        return;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, including a checked InterruptedException from the drain branch, is
            // rethrown as is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A library load's result, handed to the request once complete. It is nested so that Kotlin's
     * own Result keeps its name in the package.
     */
    public static final class Result {
        public Object value;

        /**
         * Replaces the sink's items with an empty list when value is null, and otherwise with a
         * list holding only value.
         */
        public void deliver(LibraryRequest request) {
            request.controller.sink.setItems(value == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(value));
        }
    }

    /** A queue item's metadata (nested for the same reason: Kotlin's Metadata annotation). */
    public static final class Metadata {
        public final String title;

        public Metadata(String title) {
            this.title = title;
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The declared
        // RuntimeException return only lets callers write throw sneakyThrow(thrown).
        throw (T) thrown;
    }
}
