/*
 * Drives one media3 ExoPlayer through the life of a stream request. open resolves the URL and user
 * agent, resets per-session statistics and starts a load. startPlayback builds a media source of
 * the current candidate type on a player that createPlayer either reuses or rebuilds with a
 * memory-sized buffer plan. onError then steps to the next media type, schedules a delayed retry,
 * or publishes a failure, and the load state reaches readers through stateFlow via setValue or
 * compareAndSet loops. A generation counter, bumped by open and stop, is captured whenever the
 * retry and buffer-monitor coroutines launch, and reportStats turns each tracker session into one
 * StatsReport.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.fenrivan.mobile.MobileApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class PlaybackController {

    public final MobileApp app;
    public final CoroutineScope scope;
    /**
     * Supplies the current time as a Number that is read as a long and compared with millisecond
     * durations. Collector starts, tracker starts, event times and seek starts all come from it
     * rather than from the system clock.
     */
    public final Function0 clock;
    /**
     * Receives a StatsReport from reportStats, and only when this field is non-null.
     */
    public final Analytics reporter;
    public final boolean slowLinkDetection;
    public final Set slowLinkModes;
    public final HttpFactory httpFactory;
    public final OverrideStore overrides;
    public final KeyResolver keyResolver;
    public final StreamNamer streamNamer;
    public final LabelMap labelMap;

    /**
     * Backing state for the load state. Writers either replace it with setValue or publish a copy
     * through a compareAndSet loop; stateView and playback are the same read-only view of it.
     */
    public final MutableStateFlow stateFlow;
    // The load state as the player screen reads it (its session's playback).
    public final StateFlow playback;
    public final StateFlow stateView;

    /**
     * Per-session playback statistics: open resets and activates it, reportStats closes and
     * deactivates it, and most recording here first checks its active flag.
     */
    public final BandwidthTracker stats;
    public final StatsCollector statsCollector;
    public final AtomicReference lastEvent;
    /**
     * Holds only the latest reason passed to recordEvent, together with its clock time.
     */
    public final AtomicReference eventHolder;
    /**
     * Running byte count that startPlayback snapshots into loadedBytesAtStart; onError compares
     * the two to see whether anything loaded since the latest start.
     */
    public final AtomicLong loadedBytes;
    public final AtomicLong reconnectStartedAt;
    /**
     * Replaced with a fresh instance on every open, so estimates never carry over from a previous
     * request.
     */
    public EstimatorState estimatorState;

    /**
     * Passed to OkHttpDataSource.Factory as its call factory and to every GuardedDataSource; it is
     * reset on each startPlayback, stop and stopAndRelease.
     */
    public final ConnectionPoolManager connectionPool;
    public ExoPlayer player;
    /**
     * The profile and live flag the current player was built for. createPlayer keeps the player
     * while this pair still matches.
     */
    public Pair playerKey;
    public DefaultAllocator allocator;
    /**
     * Set together with player and allocator by createPlayer and cleared together by
     * stopAndRelease; open reads its byte target for the tracker's buffer budget.
     */
    public BufferPlan bufferPlan;

    /**
     * Looked up by the request's overrideKey on each open; null when the key is null or nothing is
     * stored under it.
     */
    public TrackOverride trackOverride;
    public SourceOverride sourceOverride;

    public Profile profile;
    public LoadInfo loadInfo;
    /**
     * Set from the source address in setMediaMetadata. Cache.planFor keys on it, and startPlayback
     * falls back to request.url while it is empty.
     */
    public String mediaId;
    public String userAgent;
    /**
     * Ordered media types to try for this request; retryCount indexes it and onError advances
     * through it.
     */
    public List mediaTypes;
    public MediaType mediaType;
    public Request request;
    // The player settings that ContentLoader applies (the user agent of the requests).
    public PlaybackSettings settings;

    /**
     * Timed retries spent on the current request; reset by open, and the value before each
     * increment indexes Retry.DELAYS.
     */
    public int attempts;
    /**
     * Index into mediaTypes for the type being tried; reset to 0 by open and raised by onError on
     * a format switch.
     */
    public int retryCount;
    public long openCount;
    /**
     * Bumped by open and stop; startPlayback and onError pass the value current at launch to their
     * coroutines.
     */
    public long generation;
    /**
     * Start position of the request in milliseconds, clamped at 0 by open.
     */
    public long startPositionMs;
    public long loadedBytesAtStart;

    /**
     * One counter per StateReason ordinal; flushStatCounts drains them into the tracker's current
     * bucket.
     */
    public final AtomicIntegerArray counts;

    /**
     * Survives every startPlayback so a pause holds across retries and format switches; open
     * clears it and togglePause flips it.
     */
    public boolean paused;
    /**
     * Both flags are cleared on each startPlayback; seek sets seeking.
     */
    public boolean seeking;
    public boolean playbackStarted;
    // The error code (ErrorCodes) that the last reopen answered, such as the provider's connection limit.
    public int errorKind;

    public final PlaybackListener listener;
    public final PlayerEventListener playerListener;
    public final PlaybackAnalyticsListener analyticsListener;
    /**
     * Keys of the form "type:id" that restoreTrack has already applied since the latest
     * startPlayback.
     */
    public final HashSet loggedTracks;
    /**
     * At most one handle of each kind is kept; a new launch cancels the previous one first.
     */
    public Job retryTask;
    public Job monitorTask;

    /**
     * Wires the shared collaborators and starts with no request, generation 0, the default
     * profile, empty mediaId and an empty type list. Only the HTTP client, scope, namer and mask
     * come from the caller. The listeners receive this controller here, so they exist before any
     * player is built.
     */
    public PlaybackController(MobileApp app, okhttp3.OkHttpClient httpClient, CoroutineScope scope, StreamNamer streamNamer, int defaultsMask) {
        DefaultClock clockSource = DefaultClock.INSTANCE;
        Set defaults = Estimator.DEFAULTS;
        ConnectionCounter connectionCounter = ConnectionCounter.INSTANCE;
        HttpFactory httpFactory = HttpFactory.INSTANCE;
        OverrideStore overrideStore = OverrideStore.INSTANCE;
        KeyResolver keyResolver = KeyResolver.INSTANCE;
        LabelMap labelMap = LabelMap.INSTANCE;
        // bit 11 of the defaults mask means no namer was supplied
        StreamNamer namer = (defaultsMask & 0x800) != 0 ? null : streamNamer;
        this.app = app;
        this.scope = scope;
        this.clock = clockSource;
        this.reporter = null;
        this.slowLinkDetection = true;
        this.slowLinkModes = defaults;
        this.httpFactory = httpFactory;
        this.overrides = overrideStore;
        this.keyResolver = keyResolver;
        this.streamNamer = namer;
        this.labelMap = labelMap;
        // Initial state at generation 0 with loading false; stateView and playback wrap this same
        // flow.
        this.stateFlow = StateFlowKt.MutableStateFlow(new LoadState(262143, 0L, false));
        this.stateView = FlowKt.asStateFlow(this.stateFlow);
        this.playback = this.stateView;
        this.statsCollector = new StatsCollector(this.clock);
        this.loadedBytes = new AtomicLong();
        this.connectionPool = new ConnectionPoolManager(httpClient, connectionCounter);
        this.estimatorState = new EstimatorState();
        this.reconnectStartedAt = new AtomicLong();
        this.lastEvent = new AtomicReference<>(null);
        this.eventHolder = new AtomicReference<>(null);
        // Sized by StateReason.ENTRIES so every ordinal has a slot.
        this.counts = new AtomicIntegerArray(StateReason.ENTRIES.size());
        this.listener = new PlaybackListener(this);
        this.stats = new BandwidthTracker(this.clock);
        this.profile = Profile.DEFAULT;
        this.loadInfo = new LoadInfo(this.keyResolver, this.labelMap, null, null, null, true, true);
        this.mediaId = "";
        this.mediaTypes = CollectionsKt.emptyList();
        this.loggedTracks = new HashSet<>();
        this.playerListener = new PlayerEventListener(this);
        this.analyticsListener = new PlaybackAnalyticsListener(this);
    }

    /**
     * Keeps only the tracks of the given type for which group.isTrackSupported(index) holds. Keys come from
     * trackKey, so they match selectTrack.
     */
    public static ArrayList collectTracks(Tracks tracks, int trackType) {
        ArrayList list = new ArrayList<>();
        Iterator groups = tracks.getGroups().listIterator(0);
        while (groups.hasNext()) {
            Tracks.Group group = (Tracks.Group) groups.next();
            if (group.getType() == trackType) {
                int length = group.length;
                for (int index = 0; index < length; index++) {
                    // Unsupported tracks are skipped, so the list can be shorter than the group;
                    // the position of an entry in it says nothing about its index, which the key
                    // carries instead.
                    if (group.isTrackSupported(index)) {
                        androidx.media3.common.Format format = group.getTrackFormat(index);
                        list.add(new TrackInfo(trackKey(group, index), format.language, format.label, format.roleFlags, group.isTrackSelected(index)));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Starts a new session for request without calling stop first. It bumps openCount and
     * generation, cancels a pending retry and reports the outgoing session as ZAP. It then builds
     * LoadInfo, resolves the URL and user agent, and looks up overrides. Finally it publishes a
     * loading state and calls startPlayback before resetting the tracker.
     */
    public static void open(PlaybackController controller, Request request) {
        controller.openCount += 1L;
        controller.generation += 1L;
        Job retryJob = controller.retryTask;
        if (retryJob != null) {
            retryJob.cancel(null);
        }
        // Runs before the tracker reset below, so the outgoing session is reported with its own
        // numbers; if no session is active it reports nothing.
        controller.reportStats(ReportReason.ZAP);
        controller.request = request;
        controller.paused = false;
        controller.attempts = 0;
        KeyResolver keyResolver = controller.keyResolver;
        LabelMap labelMap = controller.labelMap;
        KeySpec keySpec = request.keySpec;
        String userAgent = request.userAgent;
        boolean hasNamer = controller.streamNamer != null;
        LoadInfo info = new LoadInfo(keyResolver, labelMap, keySpec, userAgent, request.extras, request.allowFallback, hasNamer);
        controller.loadInfo = info;
        String url = request.url;
        info.sourceUrl = url;
        info.history.clear();
        info.lastHttpStatus = null;
        info.afterStart = false;
        info.firstHttpError = null;
        info.retried = false;
        List candidates;
        // Variant candidates apply only when a namer exists and the request's user agent is null
        // or blank.
        if (hasNamer && (userAgent == null || StringsKt.isBlank(userAgent))) {
            VariantKind kind = VariantKind.STREAM;
            Map labels = labelMap.labels;
            StreamVariant preferred = StreamVariants.lookup(StreamVariants.keyFor(kind, url), labels);
            candidates = StreamVariants.DEFAULTS;
            if (preferred != null) {
                // the preferred variant goes first, the rest keep their order
                candidates = CollectionsKt.plus(CollectionsKt.listOf(preferred), CollectionsKt.minus(candidates, preferred));
            }
        } else {
            candidates = CollectionsKt.emptyList();
        }
        info.candidates = candidates;
        String resolvedKey;
        // resolvedKey stays null without a keySpec, and only a keySpec leads to signing below.
        if (keySpec != null) {
            resolvedKey = keyResolver.resolve(keySpec);
        } else {
            resolvedKey = null;
        }
        info.resolvedKey = resolvedKey;
        // A key spec signs the URL with the resolved key. Without one, a non-null fallback URL
        // from LoadInfo replaces it; effectiveUrl records whichever URL results.
        if (keySpec != null) {
            url = UrlSigner.sign(url, resolvedKey);
        } else {
            UrlFallback fallback = info.fallback;
            if (fallback != null) {
                String fallbackUrl = fallback.url();
                if (fallbackUrl != null) {
                    url = fallbackUrl;
                }
            }
        }
        info.effectiveUrl = url;
        // setMediaMetadata sets mediaId and userAgent, which startPlayback reads for the URL and the
        // HTTP source. Cache.planFor on the next line needs the new mediaId.
        controller.setMediaMetadata(info.build(null));
        controller.mediaTypes = Cache.planFor(controller.mediaId);
        // Each open starts from the first media type of the new plan.
        controller.retryCount = 0;
        StatsCollector collector = controller.statsCollector;
        String name = request.name;
        // Under the collector's lock, a collector still titled from the previous request is
        // finished first, then restarted with the new title and zeroed totals; a null name becomes
        // the placeholder title.
        synchronized (collector) {
            if (collector.title != null) {
                collector.finish();
            }
            collector.startedAt = ((Number) collector.clock.invoke()).longValue();
            collector.title = name == null ? "(unnamed)" : name;
            collector.detail = null;
            collector.count = 0;
            collector.bytes = 0L;
            collector.durationMs = 0L;
        }
        OverrideStore store = controller.overrides;
        String overrideKey = request.overrideKey;
        SourceOverride sourceOverride;
        // Both lookups take the store's lock and use the same overrideKey, so a null key yields
        // neither override.
        synchronized (store) {
            sourceOverride = overrideKey != null ? (SourceOverride) store.sourceOverrides.get(overrideKey) : null;
        }
        controller.sourceOverride = sourceOverride;
        OverrideStore trackStore = controller.overrides;
        String trackKey = request.overrideKey;
        TrackOverride trackOverride;
        synchronized (trackStore) {
            trackOverride = trackKey != null ? (TrackOverride) trackStore.trackOverrides.get(trackKey) : null;
        }
        controller.trackOverride = trackOverride;
        MutableStateFlow flow = controller.stateFlow;
        long generation = controller.generation;
        // The loading state carries the new generation, which lets readers tell it apart from the
        // previous request's state.
        LoadState loading = new LoadState(262136, generation, true);
        flow.setValue(loading);
        controller.estimatorState = new EstimatorState();
        controller.reconnectStartedAt.set(0L);
        // Runs before the tracker reset because the buffer budget below comes from the bufferPlan
        // that createPlayer builds or keeps during this call.
        controller.startPlayback(request.startSeconds, StateReason.START);
        BandwidthTracker tracker = controller.stats;
        boolean live = request.live;
        String profileLabel = controller.profile.label;
        BufferPlan plan = controller.bufferPlan;
        Long budget;
        if (plan != null) {
            int targetBytes = plan.targetBytes;
            // A target of -1 marks a plan without a byte target, the live plan, and the fixed live
            // figure is recorded instead.
            budget = (long) (targetBytes == -1 ? 144179200 : targetBytes);
        } else {
            budget = null;
        }
        long bytes = controller.loadedBytes.get();
        ArrayDeque samples = tracker.samples;
        tracker.active = true;
        tracker.engine = "media3";
        tracker.live = live;
        tracker.profileLabel = profileLabel;
        tracker.bufferBudget = budget;
        tracker.startedAt = ((Number) tracker.clock.invoke()).longValue();
        tracker.firstFrameMs = null;
        tracker.rebufferCount = 0;
        tracker.rebufferMs = 0L;
        tracker.longestRebufferMs = 0L;
        tracker.latestSample = Double.NaN;
        tracker.sampleSum = 0.0;
        tracker.sampleCount = 0;
        tracker.lastMark = null;
        tracker.errorCount = 0;
        tracker.errors.clear();
        tracker.lastErrorAt = null;
        tracker.codec = null;
        tracker.width = null;
        tracker.height = null;
        tracker.declaredBitrate = null;
        // A negative byte count is clamped to 0 before it seeds bytesAtStart, bytesNow and the
        // first sample.
        if (bytes < 0L) {
            bytes = 0L;
        }
        tracker.bytesAtStart = bytes;
        tracker.bytesNow = bytes;
        tracker.transferMs = 0L;
        tracker.buckets.clear();
        tracker.bucketMs = 60000L;
        tracker.bucketStart = tracker.startedAt;
        tracker.pendingSince = null;
        tracker.seekStartedAt = null;
        tracker.seekDoneAt = null;
        samples.clear();
        Long startedAt = tracker.startedAt;
        Long bytesAtStart = tracker.bytesAtStart;
        // Throughput samples begin with one point: the start time paired with the starting byte
        // count.
        samples.addLast(new Pair(startedAt, bytesAtStart));
        tracker.switches.clear();
        tracker.currentSwitch = null;
        tracker.reconnects.clear();
        tracker.reconnectCount = 0;
        tracker.reconnectsHelped = 0;
        tracker.reconnectsFailed = 0;
        tracker.gaveUp = false;
        // For example, startSeconds 12.5 gives 12500 ms, and a negative start is clamped to 0.
        long startMs = (long) (request.startSeconds * 1000.0);
        controller.startPositionMs = startMs >= 0L ? startMs : 0L;
    }

    /**
     * Finds the first track of trackType whose trackKey equals trackId, re-enables that type and
     * overrides its group to that index. Unlike collectTracks it does not check support, and when
     * nothing matches the parameters stay unchanged.
     */
    public static void selectTrack(int trackType, String trackId, ExoPlayer player) {
        Iterator groups = player.getCurrentTracks().getGroups().listIterator(0);
        while (groups.hasNext()) {
            Tracks.Group group = (Tracks.Group) groups.next();
            if (group.getType() == trackType) {
                int length = group.length;
                for (int index = 0; index < length; index++) {
                    if (trackKey(group, index).equals(trackId)) {
                        TrackSelectionParameters params = player.getTrackSelectionParameters();
                        TrackSelectionParameters.Builder builder = params.buildUpon();
                        builder.setTrackTypeDisabled(trackType, false);
                        builder.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), index));
                        player.setTrackSelectionParameters(builder.build());
                        return;
                    }
                }
            }
        }
    }

    /**
     * With a null format id the key is the media track group's id, then ":" and the index.
     */
    public static String trackKey(Tracks.Group group, int index) {
        // For example, a track with no format id at index 2 of a group with id "g" gets the key
        // "g:2".
        String id = group.getTrackFormat(index).id;
        if (id == null) {
            return group.getMediaTrackGroup().id + ":" + index;
        }
        return id;
    }

    /**
     * Both listeners are detached before release so this player's callbacks stop reaching the
     * controller once it is replaced.
     */
    public final void releasePlayer(ExoPlayer player) {
        player.removeListener(this.playerListener);
        player.removeAnalyticsListener(this.analyticsListener);
        player.release();
    }

    /**
     * Moves each per-reason counter into the current time bucket. getAndSet reads and zeroes a
     * count in one atomic step, so a count added between the read and the reset is not lost. While
     * the tracker is inactive the taken counts are dropped rather than kept for later.
     */
    public final void flushStatCounts() {
        List reasons = StateReason.ENTRIES;
        Iterator iterator = reasons.iterator();
        while (iterator.hasNext()) {
            StateReason reason = (StateReason) iterator.next();
            int andSet = this.counts.getAndSet(reason.ordinal(), 0);
            if (andSet > 0) {
                BandwidthTracker tracker = this.stats;
                if (tracker.active && andSet > 0) {
                    // bucketAt picks the bucket for the current time, and the count is added at
                    // the reason's ordinal.
                    tracker.bucketAt(((Number) tracker.clock.invoke()).longValue()).reasonCounts[reason.ordinal()] += andSet;
                }
            }
        }
    }

    /**
     * Null without a player, for a live item, or for an unset or non-positive duration. 90500 ms
     * gives 90.5.
     */
    public final Double getDurationSeconds() {
        ExoPlayer player = this.player;
        if (player != null && !player.isCurrentMediaItemLive()) {
            long duration = player.getDuration();
            if (duration != C.TIME_UNSET && duration > 0L) {
                return duration / 1000.0;
            }
        }
        return null;
    }

    /**
     * Overwrites any earlier event, so only the latest reason and its time remain.
     */
    public final void recordEvent(StateReason reason) {
        EventHolder holder = new EventHolder(reason, ((Number) this.clock.invoke()).longValue());
        this.eventHolder.set(holder);
    }

    /**
     * Handles a playback failure for the current request and does nothing without one. It cancels
     * the buffer monitor and records HTTP details in loadInfo. It then either moves to the next
     * media type, schedules a delayed retry, or publishes the failed state, checked in that order.
     */
    public final void onError(Message failure, Integer httpStatus) {
        Request request = this.request;
        if (request != null) {
            Job watchdog = this.monitorTask;
            if (watchdog != null) {
                watchdog.cancel(null);
            }
            Integer code = failure.code;
            // 1 once the stream has played or loaded anything since this start
            int progressed = !this.playbackStarted && this.loadedBytes.get() <= this.loadedBytesAtStart ? 0 : 1;
            // Set only for code 1003 with no HTTP status and nothing played or loaded since this
            // start.
            boolean unreachable = code != null && code.intValue() == 1003 && httpStatus == null && progressed == 0;
            LoadInfo info = this.loadInfo;
            boolean started = this.playbackStarted;
            info.lastHttpStatus = httpStatus;
            info.afterStart = started;
            // Keeps only the first 4xx or 5xx status seen before playback started. For example,
            // 404 then 503 keeps 404, and 302 is never stored.
            if (!started && info.firstHttpError == null) {
                if (httpStatus != null) {
                    int status = httpStatus;
                    if (400 <= status && status < 600) {
                        info.firstHttpError = httpStatus;
                    }
                }
            }
            ReportInfo report = new ReportInfo(code, failure.detail, httpStatus, unreachable);
            // Switching format is considered only before playback started and when the failure
            // allows it. A null code always switches; otherwise a code inside
            // Cache.FORMAT_NEUTRAL_CODES does not.
            if (!this.playbackStarted && failure.canSwitchFormat) {
                int switchFormat;
                if (code == null) {
                    switchFormat = 1;
                } else {
                    kotlin.ranges.IntRange neutral = Cache.FORMAT_NEUTRAL_CODES;
                    int first = neutral.getFirst();
                    int last = neutral.getLast();
                    int value = code;
                    switchFormat = (first <= value && value <= last ? 1 : 0) ^ 1;
                }
                // retryCount may only rise to the last index of mediaTypes. With three types the
                // last index is 2, so failures move 0 to 1 to 2, and the third type's failure goes
                // on to the retry decision. An empty or one-entry list never switches.
                if (switchFormat != 0 && this.retryCount < CollectionsKt.getLastIndex(this.mediaTypes)) {
                    this.retryCount++;
                    startPlayback(request.startSeconds, StateReason.START);
                    return;
                }
            }
            int attempt = this.attempts;
            RetryDecision decision;
            // Permanent when the code is null, listed as fatal, or neither listed as retryable nor
            // in 1000 to 1999. So 1003 retries unless it is fatal, while 2001 retries only if
            // listed. Otherwise, attempts at or above MAX_ATTEMPTS end as exhausted.
            if (code == null || Retry.FATAL.contains(code)
                    || !Retry.RETRYABLE.contains(code) && Math.floorDiv(code.intValue(), 1000) != 1) {
                decision = new RetryDecision(false, null, RetryKind.PERMANENT);
            } else if (attempt >= Retry.MAX_ATTEMPTS) {
                decision = new RetryDecision(false, null, RetryKind.EXHAUSTED);
            } else {
                // The delay for attempt n is Retry.DELAYS[n], or null when the list is shorter; a
                // null delay sends control on to the failure path below.
                decision = new RetryDecision(true, (Long) CollectionsKt.getOrNull(Retry.DELAYS, attempt), RetryKind.TRANSIENT);
            }
            boolean retry = decision.retry;
            MutableStateFlow flow = this.stateFlow;
            if (retry) {
                Long delayMs = decision.delayMs;
                if (delayMs != null) {
                    // The post-increment means the state records the index from before the
                    // increment: 0 on the first retry.
                    int attemptIndex = this.attempts++;
                    long generation = this.generation;
                    // Live streams resume from 0, while other streams resume from the current
                    // position.
                    double position = request.live ? 0.0 : getPositionSeconds();
                    Object expected;
                    LoadState current;
                    Integer boxedAttempt;
                    // The loop re-reads the state and tries again whenever another writer changed
                    // it between the read and the compareAndSet, so that writer's change is not
                    // overwritten.
                    do {
                        Object value;
                        expected = value = flow.getValue();
                        current = (LoadState) value;
                        boxedAttempt = attemptIndex;
                    } while (!flow.compareAndSet(expected,
                            LoadState.copy(current, false, false, true, false, boxedAttempt, report, null, null, null,
                                    null, null, null, null, null, 261711)));
                    // Any previous retry is cancelled so only one retry coroutine is pending. The
                    // new block receives the delay, the generation captured above and the resume
                    // position.
                    Job previous = this.retryTask;
                    if (previous != null) {
                        previous.cancel(null);
                    }
                    RetryBlock block = new RetryBlock(delayMs, generation, this, position, null);
                    this.retryTask = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                    return;
                }
            }
            // On final failure the collector is finished and the session reported as ERROR before
            // the failed state is published.
            this.statsCollector.finish();
            reportStats(ReportReason.ERROR);
            Object expected;
            LoadState failed;
            do {
                Object value;
                expected = value = flow.getValue();
                failed = LoadState.copy((LoadState) value, false, false, false, false, null, null, report, null, null,
                        null, null, null, null, null, 261195);
            } while (!flow.compareAndSet(expected, failed));
        }
    }

    /**
     * Builds one StatsReport from the active tracker and marks the tracker inactive, so a second
     * call in the same session builds nothing. Pending reason counts are flushed first so they
     * land in their bucket before the tracker closes.
     */
    public final void reportStats(ReportReason reason) {
        flushStatCounts();
        BandwidthTracker tracker = this.stats;
        StatsReport report;
        if (!tracker.active) {
            report = null;
        } else {
            tracker.close();
            tracker.active = false;
            String engine = tracker.engine;
            String codec = tracker.codec;
            Integer width = tracker.width;
            Integer height = tracker.height;
            Long declaredBitrate = tracker.declaredBitrate;
            long transferred = tracker.bytesNow - tracker.bytesAtStart;
            long transferMs = tracker.transferMs;
            // measured kbit/s when enough was transferred, else the declared bitrate
            Integer kbps = transferred > 0L && transferMs >= 5000L
                    ? Integer.valueOf((int) MathKt.roundToLong(transferred * 8.0 / (transferMs / 1000.0) / 1000.0))
                    : declaredBitrate != null && declaredBitrate.longValue() > 0L
                            ? Integer.valueOf((int) MathKt.roundToLong(declaredBitrate.longValue() / 1000.0)) : null;
            boolean live = tracker.live;
            String profileLabel = tracker.profileLabel;
            // Session length runs from the tracker's start to now.
            long durationMs = ((Number) tracker.clock.invoke()).longValue() - tracker.startedAt;
            Long firstFrameMs = tracker.firstFrameMs;
            int rebufferCount = tracker.rebufferCount;
            long rebufferMs = tracker.rebufferMs;
            double latest = tracker.latestSample;
            Number latestNumber = latest;
            if (Double.isNaN(latest)) {
                latestNumber = null;
            }
            // NaN means no sample was taken. Values are scaled by 10, rounded and divided
            // by 10.
            Double latestRounded = latestNumber != null
                    ? Double.valueOf(MathKt.roundToLong(latestNumber.doubleValue() * 10.0) / 10.0) : null;
            int sampleCount = tracker.sampleCount;
            // The average is rounded the same way: a sum of 10.0 over 3 samples gives 3.333...,
            // reported as 3.3; with no samples it is null.
            Double average = sampleCount > 0 ? Double.valueOf(MathKt.roundToLong(tracker.sampleSum / sampleCount * 10.0) / 10.0) : null;
            Long lastMark = tracker.lastMark;
            Long budget = tracker.bufferBudget;
            int errorCount = tracker.errorCount;
            List errors = CollectionsKt.toList(tracker.errors);
            Long lastErrorAt = tracker.lastErrorAt;
            ArrayList buckets = tracker.buckets;
            StallInfo timeline;
            if (buckets.isEmpty()) {
                timeline = null;
            } else {
                ArrayList summaries = new ArrayList<>(buckets.size());
                int size = buckets.size();
                int index = 0;
                int position = 0;
                while (position < size) {
                    Object element = buckets.get(position);
                    position++;
                    int nextIndex = index + 1;
                    Bucket bucket = (Bucket) element;
                    int offsetSeconds = (int) (tracker.bucketMs * index / 1000L);
                    long activeMs = bucket.activeMs;
                    int[] reasonCounts = bucket.reasonCounts;
                    Integer bucketKbps;
                    // Throughput is computed only for buckets that had active transfer time;
                    // otherwise it is null.
                    if (activeMs > 0L) {
                        bucketKbps = Estimator.throughputKbps(bucket.bytes, activeMs);
                    } else {
                        bucketKbps = null;
                    }
                    double bucketLatest = bucket.latestSample;
                    Number bucketLatestNumber = bucketLatest;
                    if (Double.isNaN(bucketLatest)) {
                        bucketLatestNumber = null;
                    }
                    Double bucketLatestRounded = bucketLatestNumber != null
                            ? Double.valueOf(MathKt.roundToLong(bucketLatestNumber.doubleValue() * 10.0) / 10.0) : null;
                    int bucketSampleCount = bucket.sampleCount;
                    Double bucketAverage = bucketSampleCount > 0
                            ? Double.valueOf(MathKt.roundToLong(bucket.sampleSum / bucketSampleCount * 10.0) / 10.0) : null;
                    int bucketErrors = bucket.errorCount;
                    long bucketRebufferMs = bucket.rebufferMs;
                    // Only reasons with a non-zero count enter the map, and they keep
                    // StateReason.ENTRIES order because a LinkedHashMap is used.
                    ArrayList seenReasons = new ArrayList<>();
                    Iterator iterator = StateReason.ENTRIES.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (reasonCounts[((StateReason) next).ordinal()] > 0) {
                            seenReasons.add(next);
                        }
                    }
                    // Capacity uses size * 4 / 3 + 1 with a floor of 16; three reasons give 5,
                    // which is raised to 16.
                    int capacity = seenReasons.size() * 4 / 3 + 1;
                    LinkedHashMap reasonMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                    int seenSize = seenReasons.size();
                    int seenIndex = 0;
                    while (seenIndex < seenSize) {
                        Object seen = seenReasons.get(seenIndex);
                        seenIndex++;
                        reasonMap.put(seen, reasonCounts[((StateReason) seen).ordinal()]);
                    }
                    long memoryBytes = bucket.memoryBytes;
                    // A negative memory reading becomes null. Otherwise the bytes are divided down
                    // with the fraction dropped, so 3145728 gives 3.
                    Integer memoryMb = memoryBytes >= 0L ? Integer.valueOf((int) (memoryBytes / 1048576L)) : null;
                    summaries.add(new BucketSummary(offsetSeconds, bucketKbps, bucketLatestRounded, bucketAverage,
                            bucketErrors, bucketRebufferMs, reasonMap, memoryMb));
                    index = nextIndex;
                }
                timeline = new StallInfo((int) (tracker.bucketMs / 1000L), summaries);
            }
            // Each switch record is rebuilt with the time taken from its entry alongside the
            // record's own fields.
            ArrayList switches = tracker.switches;
            ArrayList switchRecords = new ArrayList<>(switches.size());
            int switchCount = switches.size();
            int switchIndex = 0;
            while (switchIndex < switchCount) {
                Object element = switches.get(switchIndex);
                switchIndex++;
                SwitchEntry entry = (SwitchEntry) element;
                SwitchRecord record = entry.record;
                Long atMs = entry.atMs;
                int kind = record.kind;
                Double seconds = record.seconds;
                boolean accepted = record.accepted;
                Integer target = record.target;
                boolean forced = record.forced;
                switchRecords.add(new SwitchRecord(kind, atMs, seconds, accepted, target, forced));
            }
            ReconnectSummary reconnectSummary;
            // Live sessions report no reconnect summary. For other sessions each history item
            // contributes its record, in list order.
            if (tracker.live) {
                reconnectSummary = null;
            } else {
                int reconnectCount = tracker.reconnectCount;
                int helped = tracker.reconnectsHelped;
                int failed = tracker.reconnectsFailed;
                boolean gaveUp = tracker.gaveUp;
                ArrayList reconnects = tracker.reconnects;
                ArrayList records = new ArrayList<>(reconnects.size());
                int reconnectSize = reconnects.size();
                int reconnectIndex = 0;
                while (reconnectIndex < reconnectSize) {
                    Object element = reconnects.get(reconnectIndex);
                    reconnectIndex++;
                    records.add(((HistoryItem) element).record);
                }
                reconnectSummary = new ReconnectSummary(reconnectCount, helped, failed, gaveUp, records);
            }
            report = new StatsReport(engine, codec, width, height, kbps, live, profileLabel, reason, durationMs,
                    firstFrameMs, rebufferCount, rebufferMs, latestRounded, average, lastMark, budget, errorCount,
                    errors, lastErrorAt, timeline, switchRecords, reconnectSummary);
        }
        if (report != null) {
            Analytics analytics = this.reporter;
            // A report is sent only when a reporter exists and the session lasted at least 10000
            // ms or had errors or rebuffers; shorter sessions with neither are dropped.
            if (analytics != null && (report.durationMs >= 10000L || !report.errors.isEmpty() || report.errorCount > 0
                    || report.rebufferCount > 0)) {
                analytics.report(report);
                return;
            }
        }
    }

    /**
     * A no-op without a request. loadedBytesAtStart snapshots loadedBytes so onError can tell whether
     * anything loaded since this start.
     */
    public final void startPlayback(double seconds, StateReason reason) {
        Request request = this.request;
        if (request == null) {
            return;
        }
        // createPlayer runs first, so the player, allocator and bufferPlan already match the
        // current profile and live flag before anything below is configured.
        ExoPlayer exoPlayer = createPlayer();
        // The reset comes right after, so connections from the previous start are dropped before
        // any new source opens.
        this.connectionPool.reset();
        recordEvent(reason);
        this.playbackStarted = false;
        this.seeking = false;
        this.loadedBytesAtStart = this.loadedBytes.get();
        List list = this.mediaTypes;
        int index = this.retryCount;
        // retryCount picks the media type; an index outside the list, as with an empty plan, falls
        // back to PROGRESSIVE.
        MediaType type = this.mediaType =
                (MediaType) (index >= 0 && index < list.size() ? list.get(index) : MediaType.PROGRESSIVE);
        // Clearing this lets restoreTrack apply each remembered choice once more for this start.
        this.loggedTracks.clear();
        TrackOverride override = this.trackOverride;
        TrackSelectionParameters params = exoPlayer.getTrackSelectionParameters();
        TrackSelectionParameters.Builder builder = params.buildUpon();
        // Overrides from the previous start are cleared. The audio language comes from the source
        // override when it has one, otherwise from the store's default language.
        builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);
        builder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
        SourceOverride source = this.sourceOverride;
        String language;
        if (source == null || (language = source.language) == null) {
            language = this.overrides.defaultLanguage;
        }
        builder.setPreferredAudioLanguage(language);
        // Text stays disabled unless the track override is a TextTrackOverride, whose language
        // becomes the preferred text language.
        if (override instanceof TextTrackOverride) {
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
            builder.setPreferredTextLanguage(((TextTrackOverride) override).track.language);
        } else {
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
            builder.setPreferredTextLanguage(null);
        }
        exoPlayer.setTrackSelectionParameters(builder.build());
        String url = this.mediaId;
        if (url.length() == 0) {
            url = request.url;
        }
        ConnectionPoolManager pool = this.connectionPool;
        OkHttpDataSource.Factory httpSource = new OkHttpDataSource.Factory(pool);
        // userAgent comes from setMediaMetadata and is applied only when non-null.
        String userAgent = this.userAgent;
        if (userAgent != null) {
            httpSource.setUserAgent(userAgent);
        }
        httpSource.setTransferListener(this.listener);
        MobileApp context = this.app;
        HttpFactory factory = this.httpFactory;
        DataSource.Factory upstream = () -> factory.create(httpSource);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, upstream);
        // Each source is guarded, so a reset of the pool drops the streams opened before it.
        DataSource.Factory sourceFactory = () -> new GuardedDataSource(dataSourceFactory.createDataSource(), pool);
        Uri uri;
        if (url == null) {
            uri = null;
        } else {
            uri = Uri.parse(url);
        }
        Profile current = this.profile;
        boolean live = request.live;
        Number liveOffsetMs;
        if (live) {
            // A live item targets liveBufferSeconds behind the edge; for example, 4 seconds gives
            // a target offset of 4000 ms.
            liveOffsetMs = current.liveBufferSeconds * 1000L;
        } else {
            liveOffsetMs = null;
        }
        MediaItem.Builder itemBuilder = new MediaItem.Builder().setMediaId("").setUri(uri);
        if (liveOffsetMs != null) {
            long target = liveOffsetMs.longValue();
            itemBuilder.setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(target).build());
        }
        MediaItem mediaItem = itemBuilder.build();
        // The default policy is wrapped together with a callback into this controller, and the
        // combined policy is handed to whichever source factory is chosen.
        DefaultLoadErrorHandlingPolicy basePolicy = new DefaultLoadErrorHandlingPolicy();
        LoadErrorCallback callback = new LoadErrorCallback(this);
        LoadErrorPolicy errorPolicy = new LoadErrorPolicy(basePolicy, callback);
        // Ordinal 0 builds HLS and 1 builds DASH. Ordinal 2 builds the extractor-based source.
        int ordinal = type.ordinal();
        MediaSource mediaSource;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
                mediaSource = new ProgressiveMediaSource.Factory(sourceFactory, extractors)
                        .setLoadErrorHandlingPolicy(errorPolicy)
                        .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                        .createMediaSource(mediaItem);
            } else {
                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(sourceFactory);
                dashFactory.setLoadErrorHandlingPolicy(errorPolicy);
                mediaSource = dashFactory.createMediaSource(mediaItem);
            }
        } else {
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(sourceFactory);
            // Chunkless preparation lets HLS prepare from playlist information when it is enough,
            // instead of loading chunks first.
            hlsFactory.setAllowChunklessPreparation(true);
            hlsFactory.setLoadErrorHandlingPolicy(errorPolicy);
            mediaSource = hlsFactory.createMediaSource(mediaItem);
        }
        // The start converts like the one in open: 12.5 gives 12500, and a negative value gives 0.
        long startMs = (long) (1000.0 * seconds);
        long mediaPositionMs = startMs >= 0L ? startMs : 0L;
        List sources = Collections.singletonList(mediaSource);
        exoPlayer.setMediaSources(sources, 0, mediaPositionMs);
        // Play-when-ready follows the paused flag, so a pause survives retries and format
        // switches.
        exoPlayer.setPlayWhenReady(!this.paused);
        exoPlayer.prepare();
        // The previous buffer monitor is cancelled before a new one starts with the current
        // generation.
        Job watchdog = this.monitorTask;
        if (watchdog != null) {
            watchdog.cancel(null);
        }
        long generationSnap = this.generation;
        this.monitorTask = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BufferMonitorLoop(generationSnap, this));
    }

    /**
     * Returns the current player when its key still matches the profile and live flag. Otherwise
     * it releases that player and builds a new one whose load control is sized from heap and
     * device memory. The player, key, allocator and plan are stored together at the end.
     */
    public final ExoPlayer createPlayer() {
        ExoPlayer existing = this.player;
        if (existing != null) {
            Pair currentKey = this.playerKey;
            Profile currentProfile = this.profile;
            Request currentRequest = this.request;
            Boolean currentLive;
            if (currentRequest != null) {
                currentLive = currentRequest.live;
            } else {
                currentLive = null;
            }
            // With no request, currentLive is null and any player that has a key is reused.
            if (currentKey != null && (currentLive == null || currentKey.equals(new Pair(currentProfile, currentLive)))) {
                return existing;
            }
        }
        Request request = this.request;
        boolean live;
        if (request != null) {
            live = request.live;
        } else {
            // Without a request the plan is built as live.
            live = true;
        }
        Profile keyProfile = this.profile;
        Boolean boxedLive = live;
        Pair key = new Pair(keyProfile, boxedLive);
        DefaultAllocator allocator = this.allocator;
        // Read before the old player is released; these bytes are subtracted from the heap in use
        // below.
        long allocated = allocator != null ? allocator.getTotalBytesAllocated() : 0L;
        if (existing != null) {
            releasePlayer(existing);
        }
        Profile planProfile = this.profile;
        MobileApp context = this.app;
        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager;
        if (systemService instanceof ActivityManager) {
            activityManager = (ActivityManager) systemService;
        } else {
            activityManager = null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        Runtime runtime = Runtime.getRuntime();
        if (activityManager != null) {
            activityManager.getMemoryClass();
        }
        if (activityManager != null) {
            activityManager.getLargeMemoryClass();
        }
        int lowRam;
        if (activityManager != null && activityManager.isLowRamDevice()) {
            lowRam = 1;
        } else {
            lowRam = 0;
        }
        long totalMem = memoryInfo.totalMem;
        long maxMemory = runtime.maxMemory();
        // Heap in use minus the old allocator's bytes, clamped at 0.
        long usedMemory = runtime.totalMemory() - runtime.freeMemory() - allocated;
        if (usedMemory < 0L) {
            usedMemory = 0L;
        }
        int targetBytes;
        if (live) {
            targetBytes = 144179200;
        } else {
            // what is left of the heap after a quarter reserve, capped by half the heap and a sixth of the device RAM
            long heap;
            if (maxMemory < 0L) {
                heap = 0L;
            } else {
                heap = maxMemory;
            }
            long used = kotlin.ranges.RangesKt.coerceIn(usedMemory, 0L, heap);
            double heapDouble = heap;
            long headroom = heap - used - (long) (heapDouble * 0.25);
            long half = (long) (heapDouble * 0.5);
            long budget = Math.min(headroom, totalMem > 0L ? Math.min(half, totalMem / 6L) : half);
            // On normal-RAM devices with enough headroom the budget is raised to at least
            // 144179200; low-RAM devices are capped at 33554432 instead.
            if (lowRam == 0 && headroom >= 144179200L) {
                budget = Math.max(budget, 144179200L);
            }
            if (lowRam != 0) {
                budget = Math.min(budget, 33554432L);
            }
            // A floor of 16777216, then alignment down to a multiple of 65536, capped at
            // 2147418112, the largest such multiple that fits in an int. A negative budget from a
            // negative headroom also lands on the floor.
            long aligned = (budget < 16777216L ? 16777216L : budget) / 65536L * 65536L;
            targetBytes = (int) (aligned > 2147418112L ? 2147418112L : aligned);
        }
        int bufferForPlaybackMs = 1000;
        BufferPlan plan;
        // Live: minimum and maximum both equal the live window, playback starts after 1000 ms, and
        // after a rebuffer it waits rebufferSeconds. 30000 ms of back buffer is retained, and -1
        // leaves the byte target unset.
        if (live) {
            int windowMs = planProfile.liveBufferSeconds * 1000;
            int rebufferMs = planProfile.rebufferSeconds * 1000;
            BufferDurations liveDurations = new BufferDurations(windowMs, windowMs, 1000, rebufferMs, 30000);
            plan = new BufferPlan(true, liveDurations, -1, true);
        } else {
            // VOD: the profile ordinal picks the thresholds for playback and after a rebuffer.
            // Ordinal 0 gives 1000 and 2000 ms, 1 gives 2500 and 5000, and 2 gives 5000 and 10000.
            int ordinal = planProfile.ordinal();
            int afterRebufferMs = 5000;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    bufferForPlaybackMs = 5000;
                } else {
                    bufferForPlaybackMs = 2500;
                }
            }
            int ordinalAgain = planProfile.ordinal();
            if (ordinalAgain != 0) {
                if (ordinalAgain != 1) {
                    if (ordinalAgain != 2) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    afterRebufferMs = 10000;
                }
            } else {
                afterRebufferMs = 2000;
            }
            // VOD keeps 300000 ms as both minimum and maximum, plus 3000 ms of back buffer not
            // retained from keyframes, and uses the memory-derived byte target.
            BufferDurations vodDurations = new BufferDurations(300000, 300000, bufferForPlaybackMs, afterRebufferMs, 3000);
            plan = new BufferPlan(false, vodDurations, targetBytes, false);
        }
        String label = planProfile.label;
        int planBytes = plan.targetBytes;
        // The log shows the fixed live figure when the plan has no byte target.
        Log.i("PlayerBuffer",
                "buffer plan live=" + live + " profile=" + label + " budget=" + (planBytes == -1 ? 144179200 : planBytes)
                        + " max=" + maxMemory + " used=" + usedMemory);
        DefaultAllocator newAllocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        BufferDurations durations = plan.durations;
        int minBufferMs = durations.minBufferMs;
        int maxBufferMs = durations.maxBufferMs;
        int playbackMs = durations.bufferForPlaybackMs;
        int afterRebufferMs = durations.bufferForPlaybackAfterRebufferMs;
        // The plan must keep both start times >= 0, min >= both start times, max >= min, and back
        // buffer >= 0 (DefaultLoadControl.Builder checks each). For the live plan this means the
        // window must be at least 1000 ms and at least the rebuffer time.
        short backBufferMs = durations.backBufferDurationMs;
        int loadTargetBytes = plan.targetBytes;
        boolean retainBackBuffer = plan.retainBackBuffer;
        // Time thresholds are not prioritised, so reaching the byte target stops loading even
        // while the buffer is below its minimum duration.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(newAllocator)
                .setBufferDurationsMs(minBufferMs, maxBufferMs, playbackMs, afterRebufferMs)
                .setTargetBufferBytes(loadTargetBytes)
                .setPrioritizeTimeOverSizeThresholds(false)
                .setBackBuffer(backBufferMs, retainBackBuffer)
                .build();
        ExoPlayer created = new ExoPlayer.Builder(context)
                .setLoadControl(loadControl)
                .setHandleAudioBecomingNoisy(true)
                .build();
        TrackSelectionParameters params = created.getTrackSelectionParameters();
        TrackSelectionParameters.Builder paramsBuilder = params.buildUpon();
        // A new player starts with text disabled, and startPlayback then sets text for each
        // request.
        paramsBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
        created.setTrackSelectionParameters(paramsBuilder.build());
        created.addListener(this.playerListener);
        created.addAnalyticsListener(this.analyticsListener);
        // These four fields change together, so playerKey, allocator and bufferPlan always
        // describe the stored player.
        this.player = created;
        this.playerKey = key;
        this.allocator = newAllocator;
        this.bufferPlan = plan;
        return created;
    }

    /**
     * Current position in seconds, or 0 without a player; a negative position is clamped to 0, and
     * 2500 ms gives 2.5.
     */
    public final double getPositionSeconds() {
        ExoPlayer player = this.player;
        long position;
        if (player != null) {
            position = player.getCurrentPosition();
        } else {
            position = 0L;
        }
        return (position >= 0L ? position : 0L) / 1000.0;
    }

    /**
     * Applies a remembered track choice at most once per key until the next startPlayback clears
     * loggedTracks, because the set's add returns false for a repeat. Type 1 is C.TRACK_TYPE_AUDIO
     * and is logged as audio; any other type is logged as subtitle.
     */
    public final void restoreTrack(ExoPlayer player, int trackType, String trackId) {
        String key = trackType + ":" + trackId;
        if (!this.loggedTracks.add(key)) {
            return;
        }
        Log.i("PlayerBuffer", "keeping the viewer's " + (trackType == 1 ? "audio" : "subtitle") + " choice across a reopen");
        selectTrack(trackType, trackId, player);
    }

    /**
     * Tears down the player but keeps the request and generation. Tasks are cancelled, connections
     * reset and the session reported as BACKGROUND. The player is then released and its key,
     * allocator and plan cleared, so the next createPlayer builds a fresh one.
     */
    public final void stopAndRelease() {
        Job retryJob = this.retryTask;
        if (retryJob != null) {
            retryJob.cancel(null);
        }
        Job watchdog = this.monitorTask;
        if (watchdog != null) {
            watchdog.cancel(null);
        }
        this.connectionPool.reset();
        reportStats(ReportReason.BACKGROUND);
        ExoPlayer player = this.player;
        if (player != null) {
            releasePlayer(player);
        }
        this.player = null;
        this.playerKey = null;
        this.allocator = null;
        this.bufferPlan = null;
    }

    /**
     * Records the outcome of a slow-link reconnect. A report counts as helped or failed, fills in
     * the latest reconnect record if it has no outcome yet, and is logged. complete marks that the
     * tracker gave up. Counters and the record change only while the tracker is active, but the
     * logging always happens.
     */
    public final void onConnectionSlow(Outcome slowLink) {
        RecoveryReport result = slowLink.report;
        BandwidthTracker tracker = this.stats;
        if (result != null) {
            Number beta = result.rate;
            boolean helped = result.recovered;
            int measuredKbps = result.measuredKbps;
            boolean active = tracker.active;
            String betaText = null;
            if (active) {
                if (helped) {
                    tracker.reconnectsHelped++;
                } else {
                    tracker.reconnectsFailed++;
                }
                // Only the last history item is updated, and only while its outcome is still null,
                // so a record that already has an outcome is left alone.
                HistoryItem item = (HistoryItem) CollectionsKt.lastOrNull(tracker.reconnects);
                if (item != null) {
                    if (item.record.outcome != null) {
                        item = null;
                    }
                    if (item != null) {
                        HistoryRecord record = item.record;
                        Integer kbps = measuredKbps;
                        Boolean helpedBox = helped;
                        Double rounded;
                        if (beta != null) {
                            double doubleValue = beta.doubleValue();
                            // NaN and infinite beta fail the MAX_VALUE test and are stored as 0.0.
                            // Finite values keep two decimals through roundToLong.
                            rounded = Math.abs(doubleValue) <= Double.MAX_VALUE ? MathKt.roundToLong(doubleValue * 100.0) / 100.0 : 0.0;
                        } else {
                            rounded = null;
                        }
                        item.record = HistoryRecord.copy(record, kbps, helpedBox, rounded, null, null, null, null, null, 16103);
                    }
                }
            }
            if (beta != null) {
                Object[] argsArray = new Object[1];
                double doubleValue = beta.doubleValue();
                // Locale.ROOT keeps a dot as the decimal separator on every device; a null beta
                // leaves the text null and it logs as null.
                Locale locale = Locale.ROOT;
                argsArray[0] = doubleValue;
                betaText = String.format(locale, "%.2f", Arrays.copyOf(argsArray, 1));
            }
            int expectedKbps = result.kbps;
            String verdict = helped ? "helped" : "did not help";
            Log.i("PlayerBuffer",
                    new StringBuilder("slow link: the fresh connection read ").append(measuredKbps).append(" kbit/s against ").append(expectedKbps).append(", beta ")
                            .append(betaText).append(", ").append(verdict).toString());
        }
        if (slowLink.complete) {
            if (tracker.active) {
                tracker.gaveUp = true;
            }
            Log.i("PlayerBuffer", "slow link: 3 reconnects in a row did not help; leaving it to the buffer");
        }
    }

    /**
     * Seeks within the current item with negative seconds clamped to 0. Without a player nothing
     * happens, not even the seeking flag or the event. The seek start time is recorded only while
     * the tracker is active.
     */
    public final void seek(double seconds) {
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        this.seeking = true;
        recordEvent(StateReason.SEEK);
        BandwidthTracker tracker = this.stats;
        if (tracker.active) {
            tracker.seekStartedAt = (Long) tracker.clock.invoke();
        }
        long positionMs = (long) (seconds * 1000.0);
        long clamped = positionMs < 0L ? 0L : positionMs;
        player.seekTo(player.getCurrentMediaItemIndex(), clamped);
    }

    /** The transport row's previous: the player's previous item, or the start of this one. */
    public final void skipPrevious() {
        ExoPlayer player = this.player;
        if (player != null) {
            player.seekToPrevious();
        }
    }

    /** The live chip's action when the stream trails the live edge: back to the window's default position, the edge. */
    public final void backToLive() {
        ExoPlayer player = this.player;
        if (player != null) {
            player.seekToDefaultPosition();
        }
    }

    /** The transport row's next: the player's next item, or the live edge of a live stream. */
    public final void skipNext() {
        ExoPlayer player = this.player;
        if (player != null) {
            player.seekToNext();
        }
    }

    /** Pauses a playing stream and plays a paused one; the next start keeps the choice. */
    public final void togglePause() {
        this.paused = !this.paused;
        ExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(!this.paused);
        }
    }

    /**
     * Ends the session: bumps generation, cancels both tasks, resets connections and reports STOP.
     * It then clears the request, so startPlayback and onError do nothing until the next open. The
     * player is stopped and emptied but kept for reuse.
     */
    public final void stop() {
        this.generation += 1L;
        Job retryJob = this.retryTask;
        if (retryJob != null) {
            retryJob.cancel(null);
        }
        Job watchdog = this.monitorTask;
        if (watchdog != null) {
            watchdog.cancel(null);
        }
        this.connectionPool.reset();
        reportStats(ReportReason.STOP);
        this.request = null;
        this.statsCollector.finish();
        ExoPlayer player = this.player;
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
        // The idle state carries the new generation, so it supersedes any state from the stopped
        // request.
        LoadState stopped = new LoadState(262142, this.generation, false);
        MutableStateFlow flow = this.stateFlow;
        flow.setValue(stopped);
    }

    /**
     * A request user agent that is not blank wins. Otherwise the namer's name for the variant
     * is used, or null when there is neither.
     */
    public final void setMediaMetadata(Ask source) {
        this.mediaId = source.address;
        Request request = this.request;
        String agent = null;
        if (request != null) {
            String custom = request.userAgent;
            if (custom != null) {
                // A blank agent counts as none, so a whitespace-only value falls through to the
                // namer.
                if (StringsKt.isBlank(custom)) {
                    custom = null;
                }
                if (custom != null) {
                    agent = custom;
                    this.userAgent = agent;
                    return;
                }
            }
        }
        // The namer is asked only when the source names a variant. With no variant or no namer,
        // userAgent becomes null, clearing any value from an earlier call.
        StreamVariant variant = source.identity;
        if (variant != null) {
            StreamNamer namer = this.streamNamer;
            if (namer != null) {
                agent = namer.nameFor(variant);
            }
        }
        this.userAgent = agent;
    }
}
