/*
 * Packs seventeen two-argument suspend lambdas into one class, with label choosing the body.
 * invoke casts its first argument, builds a fresh worker through create and runs invokeSuspend
 * with Unit. create copies label and capture and fills receiver either from this worker's receiver
 * or from the value passed in. invokeSuspend switches on the same label, and every branch passes
 * result to Preconditions.throwOnFailure before its work. Any throwable escaping a branch is
 * rethrown unchanged, checked exceptions included.
 */
package unnamed;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import sun.misc.Unsafe;

public final class SuspendWorker extends ResumableBase implements BiFunction {
    /**
     * Selects the branch in all three switches: labels 0 through 15 have their own cases and any
     * other value falls to default, which create rebuilds with label 16.
     */
    public final byte label;
    /**
     * For labels 0 and 6 through 16, receiver is set by the constructor and copied by create. For
     * labels 1 through 5 and 13, create overwrites it with the argument handed to invoke.
     */
    public Object receiver;
    public final Object capture;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        byte label = this.label;
        Unit unit = Unit.INSTANCE;
        switch (label) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                // For labels 0 and 7 through 16 the branch result is discarded and Unit is
                // returned, even if invokeSuspend produced something else.
                worker.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                int[] indices = (int[]) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, indices);
                // Labels 1 through 6 return whatever invokeSuspend produced, such as the list
                // built for label 1 or the Boolean from label 2 or 4.
                return worker.invokeSuspend(unit);
            }
            case 2: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                return worker.invokeSuspend(unit);
            }
            case 3: {
                Source source = (Source) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, source);
                return worker.invokeSuspend(unit);
            }
            case 4: {
                Version version = (Version) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, version);
                return worker.invokeSuspend(unit);
            }
            case 5: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                return worker.invokeSuspend(unit);
            }
            case 6: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                return worker.invokeSuspend(unit);
            }
            case 7: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                worker.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                worker.invokeSuspend(unit);
                return unit;
            }
            case 9: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                worker.invokeSuspend(unit);
                return unit;
            }
            case 10: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                worker.invokeSuspend(unit);
                return unit;
            }
            case 11: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                worker.invokeSuspend(unit);
                return unit;
            }
            case 12: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                worker.invokeSuspend(unit);
                return unit;
            }
            case 13: {
                ItemStore store = (ItemStore) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, store);
                worker.invokeSuspend(unit);
                return unit;
            }
            case 14: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                worker.invokeSuspend(unit);
                return unit;
            }
            case 15: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                worker.invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) arg1;
                Continuation continuation = (Continuation) arg2;
                SuspendWorker worker = (SuspendWorker) create(continuation, scope);
                worker.invokeSuspend(unit);
                return unit;
            }
        }
    }

    public SuspendWorker(Object receiver, Object capture, Continuation continuation, byte label) {
        // The 2 passed to the base constructor is this lambda's arity, matching invoke's two
        // parameters.
        super(2, continuation);
        this.label = label;
        this.receiver = receiver;
        this.capture = capture;
    }

    /**
     * Leaves receiver null; create assigns it afterwards for the labels that take it from invoke's
     * argument.
     */
    public SuspendWorker(Object capture, Continuation continuation, byte label) {
        super(2, continuation);
        this.label = label;
        this.capture = capture;
    }

    /**
     * Dedicated form for label 3, taking its Analytics capture.
     */
    public SuspendWorker(Continuation continuation, Analytics analytics) {
        super(2, continuation);
        this.label = 3;
        this.capture = analytics;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        byte label = this.label;
        Object capture = this.capture;
        switch (label) {
            case 0: {
                BrowseViewModel viewModel = (BrowseViewModel) this.receiver;
                StateSource source = (StateSource) capture;
                // value is ignored here, because receiver comes from this worker's field; the same
                // holds for labels 6 through 12, 14, 15 and default.
                return new SuspendWorker(viewModel, source, continuation, (byte) 0);
            }
            case 1: {
                NamedItemGroup group = (NamedItemGroup) capture;
                SuspendWorker worker = new SuspendWorker(group, continuation, (byte) 1);
                // For this label the receiver is the value handed to invoke, here the int array.
                worker.receiver = value;
                return worker;
            }
            case 2: {
                JobSlot slot = (JobSlot) capture;
                SuspendWorker worker = new SuspendWorker(slot, continuation, (byte) 2);
                worker.receiver = value;
                return worker;
            }
            case 3: {
                SuspendWorker worker = new SuspendWorker(continuation, (Analytics) capture);
                worker.receiver = value;
                return worker;
            }
            case 4: {
                SuspendWorker worker = new SuspendWorker((Version) capture, continuation, (byte) 4);
                worker.receiver = value;
                return worker;
            }
            case 5: {
                SuspendWorker worker = new SuspendWorker((BlockingAction) capture, continuation, (byte) 5);
                worker.receiver = value;
                return worker;
            }
            case 6: {
                ResourceLoader loader = (ResourceLoader) this.receiver;
                String string = (String) capture;
                return new SuspendWorker(loader, string, continuation, (byte) 6);
            }
            case 7: {
                BiFunction receiver = (BiFunction) this.receiver;
                AddedEvent event = (AddedEvent) capture;
                return new SuspendWorker(receiver, event, continuation, (byte) 7);
            }
            case 8: {
                FloatHolder holder = (FloatHolder) this.receiver;
                FloatSource source = (FloatSource) capture;
                return new SuspendWorker(holder, source, continuation, (byte) 8);
            }
            case 9: {
                Analytics analytics = (Analytics) this.receiver;
                MutableFlow flow = (MutableFlow) capture;
                return new SuspendWorker(analytics, flow, continuation, (byte) 9);
            }
            case 10: {
                Controller2 controller = (Controller2) this.receiver;
                Resource resource = (Resource) capture;
                return new SuspendWorker(controller, resource, continuation, (byte) 10);
            }
            case 11: {
                String string = (String) this.receiver;
                Listener listener = (Listener) capture;
                return new SuspendWorker(string, listener, continuation, (byte) 11);
            }
            case 12: {
                PlaybackController controller = (PlaybackController) this.receiver;
                SlowLinkStats stats = (SlowLinkStats) capture;
                return new SuspendWorker(controller, stats, continuation, (byte) 12);
            }
            case 13: {
                List list = (List) capture;
                SuspendWorker worker = new SuspendWorker(list, continuation, (byte) 13);
                worker.receiver = value;
                return worker;
            }
            case 14: {
                CountHolder holder = (CountHolder) this.receiver;
                Listener listener = (Listener) capture;
                return new SuspendWorker(holder, listener, continuation, (byte) 14);
            }
            case 15: {
                ChannelHolder holder = (ChannelHolder) this.receiver;
                Payload payload = (Payload) capture;
                return new SuspendWorker(holder, payload, continuation, (byte) 15);
            }
            default: {
                PlayerHolder holder = (PlayerHolder) this.receiver;
                MutableFlow flow = (MutableFlow) capture;
                // Recreated with label 16, which also falls to default in every switch.
                return new SuspendWorker(holder, flow, continuation, (byte) 16);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte label = this.label;
            Object capture2 = this.capture;
            Unit unit = Unit.INSTANCE;
            switch (label) {
                case 0: {
                    // Throws if result carries a failure, so the body never runs on a failed
                    // resumption.
                    Preconditions.throwOnFailure(result);
                    BrowseViewModel viewModel = (BrowseViewModel) this.receiver;
                    StateSource source = (StateSource) capture2;
                    // getClass() on the value and on readyState acts as a null check, and the
                    // Boolean is then written with updateState(null, value).
                    Boolean value = (Boolean) source.getValue();
                    value.getClass();
                    StateFlowImpl readyState = viewModel.readyState;
                    readyState.getClass();
                    readyState.updateState(null, value);
                    return unit;
                }
                case 1: {
                    int[] indices = (int[]) this.receiver;
                    Preconditions.throwOnFailure(result);
                    NamedItemGroup group = (NamedItemGroup) capture2;
                    // Maps each index to the entry at that position in group.items, keeping input
                    // order: indices {2, 0} give [items[2], items[0]]. An index out of range
                    // throws from get, and an empty array gives an empty list.
                    ArrayList list = new ArrayList(indices.length);
                    int length = indices.length;
                    for (int i = 0; i < length; i++) {
                        int index = indices[i];
                        Object item = group.items.get(index);
                        NamedEntry entry = (NamedEntry) item;
                        list.add(entry);
                    }
                    return list;
                }
                case 2: {
                    CoroutineScope scope = (CoroutineScope) this.receiver;
                    Preconditions.throwOnFailure(result);
                    JobSlot slot = (JobSlot) capture2;
                    AtomicReference ref = slot.ref;
                    // Takes the previous task out of the slot and clears it, then launches a
                    // coroutine that receives that task.
                    Object existing = ref.getAndSet(null);
                    Task prev = (Task) existing;
                    JobSlot capture = (JobSlot) capture2;
                    CoroutineTask task = new CoroutineTask(prev, capture, null, (byte) 2);
                    Job launched = TestTags.launch(scope, null, task, 3);
                    boolean success = false;
                    // The loop stores launched only while the slot is empty. If another value is
                    // already present it stops and returns false, and launched keeps running
                    // unstored. If compareAndSet fails but the slot has been emptied again by the
                    // time it is read, it retries.
                    while (true) {
                        boolean swapped = ref.compareAndSet(null, launched);
                        if (swapped) {
                            success = true;
                            break;
                        }
                        Object current = ref.get();
                        boolean present = current != null;
                        if (present) {
                            break;
                        }
                    }
                    return success;
                }
                case 3: {
                    Preconditions.throwOnFailure(result);
                    Source source = (Source) this.receiver;
                    source.getClass();
                    Analytics analytics = (Analytics) capture2;
                    // The source must also be a Provider, or this cast throws; the value recorded
                    // by analytics is the branch result.
                    Provider provider = (Provider) source;
                    Snapshot snapshot = provider.snapshot();
                    return analytics.record(snapshot);
                }
                case 4: {
                    Preconditions.throwOnFailure(result);
                    Version version = (Version) this.receiver;
                    Version cur = (Version) capture2;
                    // True only when version is a VersionedItem whose version is at most cur's,
                    // for example 3 against 5. cur is cast without a check, so it must be a
                    // VersionedItem whenever version is.
                    return version instanceof VersionedItem
                            && ((VersionedItem) version).version <= ((VersionedItem) cur).version;
                }
                case 5: {
                    CoroutineScope scope = (CoroutineScope) this.receiver;
                    Preconditions.throwOnFailure(result);
                    BlockingAction action = (BlockingAction) capture2;
                    // Runs the action on the calling thread, tied to the scope's context through a
                    // BlockingState attached to it.
                    CoroutineContext context = scope.getCoroutineContext();
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        Future future = Scheduler.wrap(context);
                        BlockingState state = new BlockingState();
                        Handle owner = Scheduler.attach(future, true, state);
                        state.owner = owner;

                        // State 0 is confirmed by a compare-and-swap and retried if the swap loses
                        // a race, and states 2 and 3 let the action run. Any other value goes to
                        // BlockingState.fail.
                        while (true) {
                            Unsafe unsafe = UnsafeAccess.UNSAFE;
                            long offset = BlockingState.STATE_OFFSET;
                            int value = unsafe.getIntVolatile(state, offset);
                            if (value == 0) {
                                boolean cas = unsafe.compareAndSwapInt(state, offset, value, 0);
                                if (cas) break;
                            } else if (value == 2 || value == 3) {
                                break;
                            } else {
                                BlockingState.fail(value);
                                throw null;
                            }
                        }
                        // release() runs in finally, so the state is freed even when execute
                        // throws.
                        try {
                            return action.execute();
                        } finally {
                            state.release();
                        }
                    } catch (InterruptedException e) {
                        CancellationException cancel = new CancellationException("Blocking call was interrupted due to parent cancellation");
                        throw cancel.initCause(e);
                    }
                }
                case 6: {
                    // EMPTY_MAP is the fallback for the two optional files; a load failure for the
                    // base "i18n" file is not caught and propagates.
                    Map phone = MapConstants.EMPTY_MAP;
                    Preconditions.throwOnFailure(result);
                    ResourceLoader loader = (ResourceLoader) this.receiver;
                    String string = (String) capture2;
                    Map base = loader.load("i18n", string);
                    Map device = phone;
                    try {
                        device = loader.load("i18n-device", string);
                    } catch (FileNotFoundException ignored) {
                    }
                    try {
                        phone = loader.load("i18n-phone", string);
                    } catch (FileNotFoundException ignored) {
                    }
                    // Phone entries add only keys missing from base, and device entries replace
                    // only keys base already has; empty values are skipped in both. Example: base
                    // {a:A}, phone {a:P, b:B}, device {a:D, c:C} gives {a:D, b:B}.
                    boolean anyMore = !device.isEmpty() || !phone.isEmpty();
                    if (anyMore) {
                        HashMap merged = new HashMap(base);
                        for (Object entryObj : phone.entrySet()) {
                            Map.Entry entry = (Map.Entry) entryObj;
                            String key = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            if (!base.containsKey(key)) {
                                boolean valid = value.length() > 0;
                                if (valid) merged.put(key, value);
                            }
                        }
                        for (Object entryObj : device.entrySet()) {
                            Map.Entry entry = (Map.Entry) entryObj;
                            String key = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            if (base.containsKey(key)) {
                                boolean valid = value.length() > 0;
                                if (valid) merged.put(key, value);
                            }
                        }
                        return merged;
                    }
                    // With no extra entries the base map itself is returned, not a copy.
                    return base;
                }
                case 7: {
                    Preconditions.throwOnFailure(result);
                    BiFunction receiver = (BiFunction) this.receiver;
                    AddedEvent event = (AddedEvent) capture2;
                    // Forwards the event's source and name to the receiving function, whose result
                    // is discarded.
                    receiver.invoke(event.source, event.name);
                    return unit;
                }
                case 8: {
                    Preconditions.throwOnFailure(result);
                    FloatHolder holder = (FloatHolder) this.receiver;
                    FloatSource source = (FloatSource) capture2;
                    // Copies the source's current float into the holder's floatState.
                    float value = source.currentValue();
                    holder.floatState.set(value);
                    return unit;
                }
                case 9: {
                    Preconditions.throwOnFailure(result);
                    Analytics analytics = (Analytics) this.receiver;
                    MutableFlow flow = (MutableFlow) capture2;
                    Object value = flow.getValue();
                    Event event = (Event) value;
                    // Reads the flow's current value once and records only its payload.
                    analytics.record(event.payload);
                    return unit;
                }
                case 10: {
                    Preconditions.throwOnFailure(result);
                    Controller2 controller = (Controller2) this.receiver;
                    Resource resource = (Resource) capture2;
                    CancellationGate gate = controller.gate;
                    boolean open = gate.isOpen();
                    // Releases the resource only while the controller's gate is open; a null
                    // resource is skipped.
                    if (open && resource != null) {
                        Releasable r = (Releasable) resource;
                        r.release();
                    }
                    return unit;
                }
                case 11: {
                    Preconditions.throwOnFailure(result);
                    String string = (String) this.receiver;
                    Listener listener = (Listener) capture2;
                    // Sends 0 to the listener, which must be a Sink, only when the captured string
                    // is non-null.
                    if (string != null) {
                        Sink sink = (Sink) listener;
                        Integer value = 0;
                        sink.accept(value);
                    }
                    return unit;
                }
                case 12: {
                    Preconditions.throwOnFailure(result);
                    PlaybackController controller = (PlaybackController) this.receiver;
                    SlowLinkStats stats = (SlowLinkStats) capture2;
                    boolean forced = stats.forced;
                    long graceMs = stats.graceMs;
                    long closedInMs = stats.closedInMs;
                    int refusals = stats.refusals;
                    // Logs the closing details of a slow link under the LumenBuffer tag before
                    // updating any state.
                    String msg = "slow link: closed in " + closedInMs + " ms"
                            + (forced ? " (forced)" : "")
                            + ", grace " + graceMs + " ms"
                            + ", fresh request " + stats.freshRequest
                            + ", refusals " + refusals;
                    Log.i("LumenBuffer", msg);
                    BandwidthTracker tracker = controller.stats;
                    Integer key = stats.freshRequest;
                    boolean cond = refusals > 0;
                    // Only while tracking is active, the last reconnect record is completed with
                    // the close time, grace, fresh request and whether any refusal occurred. A
                    // record whose nextKey is already set is left alone, so the values are written
                    // at most once.
                    if (tracker.active) {
                        LoadHistory history = tracker.reconnects;
                        HistoryItem last = (HistoryItem) CollectionsUtils.lastOrNull(history);
                        if (last != null) {
                            HistoryRecord rec = last.record;
                            Object next = rec.nextKey;
                            if (next == null) {
                                HistoryRecord updated = HistoryRecord.copyWith(last.record, null, null, null, null, closedInMs, graceMs, key, cond, 1023);
                                last.record = updated;
                            }
                        }
                    }
                    // One refusal only logs and updates the record; two or more also clear
                    // reconnectStartedAt and lastEvent and conclude the estimator.
                    if (refusals >= 2) {
                        AtomicLong counter = controller.reconnectStartedAt;
                        counter.set(0L);
                        AtomicReference lastEvent = controller.lastEvent;
                        lastEvent.set(null);
                        Set empty = Estimator.EMPTY_SET;
                        EstimatorState state = controller.estimatorState;
                        state.getClass();
                        CheckpointState checkpoint = state.checkpoint;
                        Outcome outcome;
                        // Without a checkpoint the outcome keeps the current state unchanged;
                        // otherwise the checkpoint's verdict time, mode and rate and its grace
                        // feed Estimator.conclude.
                        if (checkpoint == null) {
                            outcome = new Outcome(state, null, null, false);
                        } else {
                            Verdict verdict = checkpoint.verdict;
                            VerdictInput input = new VerdictInput(
                                    verdict.getTimeMs(), verdict.getMode(), verdict.getKbps(),
                                    0, null, checkpoint.getGraceMs(), false);
                            outcome = Estimator.conclude(state, input);
                        }
                        // The new estimator state is stored before onConnectionSlow is called with
                        // the outcome.
                        controller.estimatorState = outcome.state;
                        controller.onConnectionSlow(outcome);
                    }
                    return unit;
                }
                case 13: {
                    ItemStore store = (ItemStore) this.receiver;
                    Preconditions.throwOnFailure(result);
                    // Each pair is (key, previous value). The value is copied under "sealed:" plus
                    // key unless that entry already exists, then the plain key is removed.
                    // Example: ("token", "abc") leaves "sealed:token" = "abc" and no "token"; an
                    // existing sealed value is never overwritten.
                    List oldKeys = (List) capture2;
                    Iterator it = oldKeys.iterator();
                    while (it.hasNext()) {
                        Object value = it.next();
                        LongPair pair = (LongPair) value;
                        String key = (String) pair.first;
                        String prev = (String) pair.second;
                        String sealedPrefix = "sealed:";
                        String combined = Numbers.concat(sealedPrefix, key);
                        StoreKey sealed = new StoreKey(combined);
                        Object existing = store.get(sealed);
                        boolean exists = existing != null;
                        if (!exists) {
                            store.put(sealed, prev);
                        }
                        key.getClass();
                        String plainKey = key;
                        StoreKey plain = new StoreKey(plainKey);
                        // flush runs once per pair, before the plain key is removed from items.
                        store.flush();
                        store.items.remove(plain);
                    }
                    return unit;
                }
                case 14: {
                    Preconditions.throwOnFailure(result);
                    CountHolder holder = (CountHolder) this.receiver;
                    Listener listener = (Listener) capture2;
                    int count = holder.count;
                    // Sends 0 to the listener, which must be a Sink, only when the count is
                    // positive.
                    boolean any = count > 0;
                    if (any) {
                        Sink sink = (Sink) listener;
                        Integer value = 0;
                        sink.accept(value);
                    }
                    return unit;
                }
                case 15: {
                    Preconditions.throwOnFailure(result);
                    ChannelHolder holder = (ChannelHolder) this.receiver;
                    Payload payload = (Payload) capture2;
                    // A null holder makes this branch do nothing; otherwise the payload replaces
                    // the state value.
                    if (holder != null) {
                        holder.state.updateState(null, payload);
                    }
                    return unit;
                }
                default: {
                    Preconditions.throwOnFailure(result);
                    PlayerHolder holder = (PlayerHolder) this.receiver;
                    MutableFlow flow = (MutableFlow) capture2;
                    Options config = PlayerUi.defaultConfig;
                    Object value = flow.getValue();
                    UiState state = (UiState) value;
                    boolean loaded = state.loaded;
                    // Nothing changes until the UI state reports loaded.
                    if (loaded) {
                        PlaybackEngine engine = holder.engine;
                        Object uiValue = flow.getValue();
                        UiState uiState = (UiState) uiValue;
                        MediaItem item = uiState.item;
                        String key = ComposeHelpers.buildKey(item);
                        Object uiValue2 = flow.getValue();
                        UiState uiState2 = (UiState) uiValue2;
                        MediaItem mediaItem = uiState2.item;
                        mediaItem.getClass();
                        LongPair pending = (LongPair) engine.pending;
                        String currentKey = pending != null ? (String) pending.first : null;
                        // The pending pair is replaced only when its key differs, with the old
                        // pair moved to previous; reporting the same item again leaves both
                        // untouched.
                        boolean differs = !Objects2.areEqual(currentKey, key);
                        if (differs) {
                            LongPair previous = (LongPair) engine.pending;
                            engine.previous = previous;
                            engine.pending = new LongPair(key, mediaItem);
                        }
                    }
                    return unit;
                }
            }
        } catch (Throwable t) {
            // The generic cast lets any throwable leave unwrapped; the returned exception is never
            // actually produced.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Declared to throw T so the compiler accepts rethrowing a checked exception without wrapping
     * it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
