/*
 * Collects the statistics of playback sessions and the arithmetic of slow-link reconnects.
 * BandwidthTracker holds one session's counters and splits its time into fixed buckets, which
 * bucketAt creates as time passes; each rebuffer's length lands in the bucket where it ends.
 * StatsCollector keeps a per-title record under its own lock, and finish closes a running rebuffer
 * before clearing the title. Estimator holds the pure arithmetic the slow-link detector uses:
 * throughput, sample windows, the buffer progress ratio and the back-off after a reconnect's
 * follow-up. Analytics routes every typed call to one invoke, so any one-argument block can serve
 * as receiver or store.
 */
package unnamed

/**
 * A one-argument block as the screens and coroutines hand them on (Kotlin's Function1: a list's
 * content, an initializer, a key extractor, an effect). As the player's statistics receiver it is
 * handed the report of each finished session, and as its progress store (PlayerViewModel's
 * progressStore) how far each item was watched.
 */
interface Analytics : Action, BaseCallback {
    // The value for key (a predicate's answer, as the groups editor asks it).
    fun lookup(key: Any?): Any? = invoke(key)

    // A value recorded (a snapshot's time marker, a provider's snapshot), the block's answer returned.
    fun record(value: Any?): Any? = invoke(value)

    /**
     * Same route as lookup: the argument goes unchanged to invoke, and its answer is returned.
     */
    fun apply(key: Any?): Any? = invoke(key)

    // The action for an icon kind (a quick-setting row's).
    fun forIcon(kind: Any?): Any? = invoke(kind)

    // The action as a button runs it (the player's controls hand previous and next through it).
    fun wrap(action: FunctionRef): Any? = invoke(action)

    /**
     * The finished session's report goes to invoke as it is, and whatever the block returns is
     * dropped.
     */
    fun report(report: StatsReport) {
        invoke(report)
    }

    /** Position and length in seconds; a plain block is handed them as one WatchedProgress. */
    suspend fun saveProgress(item: MediaItem, type: String, position: Double, duration: Double?, completed: Boolean) {
        // All five values travel in one WatchedProgress because a one-argument block takes a
        // single value; a null duration is passed on as null.
        invoke(WatchedProgress(item, type, position, duration, completed))
    }
}

/** Why a state was entered; its ordinal indexes PlaybackController.counts and Bucket.reasonCounts. */
enum class StateReason {
    /**
     * Order matters: reordering these entries changes their ordinals, so the counts stored under
     * each index would move to another reason.
     */
    START, SEEK, RETRY, SLOW;

    companion object {
        /**
         * The entries as a static field, so Java callers read them without a getter.
         */
        @JvmField
        val ENTRIES: List<StateReason> = entries
    }
}

/** Why a statistics session ended. */
enum class ReportReason { ZAP, ERROR, BACKGROUND, STOP }

/** One interval of bucketMs in a session's timeline. */
class Bucket {
    /**
     * One slot per StateReason, indexed by ordinal; the size follows ENTRIES, so adding a reason
     * grows every new bucket.
     */
    @JvmField var reasonCounts = IntArray(StateReason.ENTRIES.size)
    @JvmField var activeMs = 0L
    @JvmField var bytes = 0L
    /**
     * latestSample and minBufferSec start as NaN and memoryBytes as -1, so a bucket that never got
     * a value can be told from one that got zero.
     */
    @JvmField var latestSample = Double.NaN
    @JvmField var sampleCount = 0
    @JvmField var sampleSum = 0.0
    @JvmField var errorCount = 0
    @JvmField var rebufferMs = 0L
    @JvmField var rebufferCount = 0
    @JvmField var memoryBytes = -1L
    @JvmField var minBufferSec = Double.NaN
}

class RebufferDetails(
    @JvmField val secondsSinceStart: Int,
    @JvmField val bufferSec: Double?,
    @JvmField val bandwidth: Double?,
    @JvmField val recentAction: Boolean,
    @JvmField val throughputKbps: Int?,
    @JvmField val recentError: Boolean,
)

class RebufferEvent(@JvmField val details: RebufferDetails)

/**
 * Per-session playback statistics: startup time, rebuffers, errors, throughput samples and the
 * timeline of buckets that PlaybackController.reportStats turns into a StatsReport.
 */
class BandwidthTracker(@JvmField val clock: () -> Long) {
    @JvmField var active = false
    @JvmField var engine: String? = null
    @JvmField var live = false
    @JvmField var profileLabel: String? = null
    @JvmField var bufferBudget: Long? = null
    @JvmField var startedAt = 0L
    @JvmField var firstFrameMs: Long? = null
    @JvmField var rebufferCount = 0
    @JvmField var rebufferMs = 0L
    @JvmField var longestRebufferMs = 0L
    @JvmField var latestSample = Double.NaN
    @JvmField var sampleSum = 0.0
    @JvmField var sampleCount = 0
    @JvmField var lastMark: Long? = null
    @JvmField var errorCount = 0
    @JvmField val errors = ArrayList<String>()
    @JvmField var lastErrorAt: Long? = null
    @JvmField var codec: String? = null
    @JvmField var width: Int? = null
    @JvmField var height: Int? = null
    @JvmField var declaredBitrate: Long? = null
    @JvmField var bytesAtStart = 0L
    @JvmField var bytesNow = 0L
    @JvmField var transferMs = 0L
    @JvmField val buckets = ArrayList<Bucket>()
    /**
     * Each bucket covers one minute by default; bucketAt divides elapsed time by this value, so it
     * must stay above zero or the Long division throws.
     */
    @JvmField var bucketMs = 60000L
    /**
     * The time of bucket 0; changing it once buckets exist shifts which bucket a given time maps
     * to.
     */
    @JvmField var bucketStart = 0L
    /**
     * The start of the rebuffer in progress, or null when none runs; endRebuffer reads it and
     * clears it.
     */
    @JvmField var pendingSince: Long? = null
    @JvmField var seekStartedAt: Long? = null
    @JvmField var seekDoneAt: Long? = null
    @JvmField val samples = ArrayDeque<Pair<Long, Long>>()
    @JvmField val switches = ArrayList<SwitchEntry>()
    @JvmField var currentSwitch: SwitchEntry? = null
    @JvmField val reconnects = LoadHistory()
    @JvmField var reconnectCount = 0
    @JvmField var reconnectsHelped = 0
    @JvmField var reconnectsFailed = 0
    @JvmField var gaveUp = false
    @JvmField val rebufferEvents = ArrayList<RebufferEvent>()
    @JvmField var lastRebufferEvent: RebufferEvent? = null
    @JvmField var lastBandwidth: Double? = null
    @JvmField var lastActionTimeMs: Long? = null
    @JvmField var lastSampleMs = 0L
    @JvmField var minBufferSec = Double.NaN
    @JvmField var peakBufferedBytes: Long? = null
    @JvmField var stallCount = 0

    /** The bucket that holds the time now, adding the buckets in between. */
    fun bucketAt(now: Long): Bucket {
        // Example: bucketStart 0, bucketMs 60000 and now 150000 give index 2. A time before
        // bucketStart would give a negative index, so it is clamped to bucket 0.
        val index = ((now - bucketStart) / bucketMs).coerceAtLeast(0L).toInt()
        // Buckets are only ever appended, so skipped intervals are filled with empty buckets and
        // earlier indices stay stable; the first call for index 2 on an empty list adds three.
        while (buckets.size <= index) buckets.add(Bucket())
        return buckets[index]
    }

    /** Ends a running rebuffer, adding its length to the totals and its bucket. */
    fun endRebuffer() {
        // With no rebuffer running this returns at once, so a second call, such as the one from
        // close, adds nothing.
        val since = pendingSince ?: return
        val now = clock()
        // Clamped so a clock that steps backwards cannot subtract from the totals.
        val length = (now - since).coerceAtLeast(0L)
        rebufferMs += length
        longestRebufferMs = maxOf(longestRebufferMs, length)
        // The whole length is booked to the bucket holding the end time, even when the rebuffer
        // began earlier; a stall from 50 s to 70 s with 60 s buckets adds 20000 ms to bucket 1.
        bucketAt(now).rebufferMs += length
        // Cleared last, so the same rebuffer is never counted twice.
        pendingSince = null
    }

    /**
     * Closing only finishes a running rebuffer; every other counter is left as it is for the
     * report.
     */
    fun close() {
        endRebuffer()
    }
}

/** The per-title record of one playback: its startup time and rebuffers. */
class StatsCollector(@JvmField val clock: () -> Long) {
    @JvmField var title: String? = null
    @JvmField var detail: String? = null
    @JvmField var startedAt = 0L
    @JvmField var count = 0
    @JvmField var bytes = 0L
    @JvmField var durationMs = 0L
    @JvmField var startupTimeMs: Long? = null
    @JvmField var rebufferStartMs = 0L
    @JvmField var rebufferCount = 0

    /**
     * Locks the instance, as finish does; finish calls this while it holds the same lock, which is
     * reentrant.
     */
    @Synchronized
    fun endRebuffer() {
        // Zero means no rebuffer is running.
        if (rebufferStartMs != 0L) {
            // The elapsed time is added to durationMs; rebufferCount is not changed here.
            durationMs += clock() - rebufferStartMs
            rebufferStartMs = 0L
        }
    }

    /** Closes the record: the title is cleared, so the next open starts a new one. */
    @Synchronized
    fun finish() {
        // A running rebuffer is closed first, so its time counts before the record ends.
        endRebuffer()
        title = null
        // startupTimeMs is reset along with the title; count, bytes and durationMs keep their
        // values.
        startupTimeMs = null
    }
}

class SwitchRecord(
    @JvmField val kind: Int,
    @JvmField val atMs: Long?,
    @JvmField val seconds: Double?,
    @JvmField val accepted: Boolean,
    @JvmField val target: Int?,
    @JvmField val forced: Boolean,
)

class SwitchEntry(@JvmField val record: SwitchRecord, @JvmField val atMs: Long?)

/** One slow-link reconnect: when, the verdict's figures and, once measured, its outcome. */
class HistoryRecord(
    @JvmField val atSec: Int,
    @JvmField val aheadSec: Double?,
    @JvmField val expectedKbps: Int?,
    @JvmField val measuredKbps: Int?,
    @JvmField val outcome: Boolean?,
    @JvmField val mode: String?,
    @JvmField val ratio: Double?,
    @JvmField val drainRate: Double?,
    @JvmField val beta: Double?,
    @JvmField val graceMs: Long?,
    // After the close that followed the reconnect (SuspendWorker label 12): how long it took, the
    // grace held, the player's requests on the fresh link, and whether the server refused any.
    @JvmField val closedInMs: Long?,
    @JvmField val closeGraceMs: Long?,
    @JvmField val nextKey: Int?,
    @JvmField val refused: Boolean?,
) {
    /**
     * Every field is a val, so these builders make a new record with chosen fields replaced. A set
     * mask bit keeps the old value and a clear bit takes the argument: copy with mask 8 keeps
     * measuredKbps and takes the given outcome and beta.
     */
    companion object {
        /** A set bit of mask keeps the field: bit 3 measured kbit/s, bit 4 outcome, bit 8 beta. */
        @JvmStatic
        fun copy(
            record: HistoryRecord, measuredKbps: Int?, outcome: Boolean?, beta: Double?,
            unused1: Any?, unused2: Any?, unused3: Any?, unused4: Any?, unused5: Any?, mask: Int,
        ) = HistoryRecord(
            record.atSec, record.aheadSec, record.expectedKbps,
            if (mask and 8 != 0) record.measuredKbps else measuredKbps,
            if (mask and 16 != 0) record.outcome else outcome,
            record.mode, record.ratio, record.drainRate,
            if (mask and 256 != 0) record.beta else beta,
            record.graceMs, record.closedInMs, record.closeGraceMs, record.nextKey, record.refused,
        )

        /** As copy, for the fields from ratio on: a set bit of mask keeps the field (bits 6 to 13). */
        @JvmStatic
        fun copyWith(
            record: HistoryRecord, ratio: Double?, drainRate: Double?, beta: Double?, graceMs: Long?,
            closedInMs: Long?, closeGraceMs: Long?, nextKey: Int?, refused: Boolean?, mask: Int,
        ) = HistoryRecord(
            record.atSec, record.aheadSec, record.expectedKbps, record.measuredKbps, record.outcome, record.mode,
            if (mask and 64 != 0) record.ratio else ratio,
            if (mask and 128 != 0) record.drainRate else drainRate,
            if (mask and 256 != 0) record.beta else beta,
            if (mask and 512 != 0) record.graceMs else graceMs,
            if (mask and 1024 != 0) record.closedInMs else closedInMs,
            if (mask and 2048 != 0) record.closeGraceMs else closeGraceMs,
            if (mask and 4096 != 0) record.nextKey else nextKey,
            if (mask and 8192 != 0) record.refused else refused,
        )
    }
}

/**
 * The record can be reassigned; because HistoryRecord has only vals, an update means storing a
 * rebuilt record here.
 */
class HistoryItem(@JvmField var record: HistoryRecord)

class BucketSummary(
    @JvmField val offsetSeconds: Int,
    @JvmField val kbps: Int?,
    @JvmField val latest: Double?,
    @JvmField val average: Double?,
    @JvmField val errors: Int,
    @JvmField val rebufferMs: Long,
    @JvmField val reasons: Map<*, *>,
    @JvmField val memoryMb: Int?,
)

class StallInfo(@JvmField val bucketSeconds: Int, @JvmField val buckets: List<*>)

class ReconnectSummary(
    @JvmField val count: Int,
    @JvmField val helped: Int,
    @JvmField val failed: Int,
    @JvmField val gaveUp: Boolean,
    @JvmField val records: List<*>,
)

class StatsReport(
    @JvmField val engine: String?,
    @JvmField val codec: String?,
    @JvmField val width: Int?,
    @JvmField val height: Int?,
    @JvmField val kbps: Int?,
    @JvmField val live: Boolean,
    @JvmField val profileLabel: String?,
    @JvmField val reason: ReportReason,
    @JvmField val durationMs: Long,
    @JvmField val firstFrameMs: Long?,
    @JvmField val rebufferCount: Int,
    @JvmField val rebufferMs: Long,
    @JvmField val latestSample: Double?,
    @JvmField val averageSample: Double?,
    @JvmField val lastMark: Long?,
    @JvmField val bufferBudget: Long?,
    @JvmField val errorCount: Int,
    @JvmField val errors: List<*>,
    @JvmField val lastErrorAt: Long?,
    @JvmField val timeline: StallInfo?,
    @JvmField val switches: List<*>,
    @JvmField val reconnects: ReconnectSummary?,
)

/** The last state change, kept by PlaybackController.recordEvent. */
class EventHolder(@JvmField val reason: StateReason, @JvmField val atMs: Long)

/**
 * Stateless helpers; conclude returns a new state and leaves the one it is given unchanged.
 */
object Estimator {
    /** The slow-link checks that run: both. */
    @JvmField
    val DEFAULTS: Set<Any> = setOf(DrainMode.DRAIN, DrainMode.COLLAPSE)

    @JvmField
    val EMPTY_SET: Set<Any> = emptySet()

    /** kbit/s of bytes over ms, e.g. 1,000,000 bytes in 8000 ms is 1000; null without time. */
    @JvmStatic
    fun throughputKbps(bytes: Long, ms: Long): Int? =
        if (ms <= 0L) null else Math.round(bytes * 8.0 / ms).toInt()

    /** As throughputKbps, 0 without time. */
    @JvmStatic
    fun kbps(bytes: Long, ms: Long): Int = throughputKbps(bytes, ms) ?: 0

    /** The samples from the last one taken at or before fromMs (or the first) to the newest. */
    @JvmStatic
    fun since(samples: List<Sample>, fromMs: Long): List<Sample> {
        // indexOfLast gives -1 when the list is empty or every sample is later than fromMs, and
        // the clamp then starts at 0. Samples at 0, 1000 and 2000 ms with fromMs 1500 give the
        // last two.
        val start = samples.indexOfLast { it.timeMs <= fromMs }.coerceAtLeast(0)
        return samples.subList(start, samples.size)
    }

    /** Seconds of media fetched per second of wall time between two samples; null without time. */
    @JvmStatic
    fun progressRatio(from: Sample, to: Sample): Double? {
        // Milliseconds to seconds; samples out of order or taken at the same time give zero or
        // less, and so no ratio.
        val seconds = (to.timeMs - from.timeMs) / 1000.0
        if (seconds <= 0.0) return null
        // Buffer growth plus playback advance is the media fetched. Buffer 10 to 8 s and position
        // 100 to 104 s over 4 s give (−2 + 4) / 4 = 0.5, so fetching ran at half of real time.
        return (to.bufferSec - from.bufferSec + (to.positionSec - from.positionSec)) / seconds
    }

    /**
     * Ends the follow-up of a reconnect with its report. A reconnect that helped resets the
     * back-off; three in a row that did not switch detection off (complete).
     */
    @JvmStatic
    fun conclude(state: EstimatorState, report: RecoveryReport): Outcome {
        // A recovery resets the count of consecutive misses, and a failure adds one.
        val misses = if (report.recovered) 0 else state.misses + 1
        // Misses at 2 plus another failure give 3, so gaveUp is true and detection is disabled;
        // disabled is only ever or-ed here, so it stays on.
        val gaveUp = misses >= 3
        // Back-off grows by one per failure up to 4 and drops to 0 on recovery; at 4, a further
        // failure leaves it at 4.
        val backoff = if (report.recovered) 0 else minOf(state.backoff + 1, 4)
        // The checkpoint is cleared so no follow-up stays pending, and the report is passed on; a
        // conclusion never carries a verdict.
        return Outcome(state.copy(checkpoint = null, misses = misses, backoff = backoff, disabled = state.disabled || gaveUp), null, report, gaveUp)
    }
}
