/*
 * Value types that the slow-link watchdog passes from one check to the next. Sample records one
 * check of a playing stream. EstimatorState carries the samples, the reconnect under follow-up
 * (CheckpointState), and the back-off and miss counts between checks. Each check returns an
 * Outcome with the new state and, when one arises, a Verdict to reconnect on or a RecoveryReport
 * for a finished follow-up. LinkSample and StallStep carry the stall check's state between its
 * runs in the same way.
 */
package unnamed

/** What BufferMonitorLoop keeps between its 2 s checks to tell a stall. */
class LinkSample(@JvmField val positionSec: Double, @JvmField val stalledMs: Long, @JvmField val reported: Boolean, @JvmField val loadedBytes: Double)

/**
 * The state kept for the next check, paired with whether this check found a stall.
 */
class StallStep(@JvmField val state: LinkSample, @JvmField val stalled: Boolean)

/** One check of a playing stream: bytes loaded, seconds buffered and played. */
data class Sample(
    val timeMs: Long,
    val loadedBytes: Long,
    val bufferSec: Double,
    val positionSec: Double,
    val steady: Boolean,
    val playing: Boolean,
    val kbps: Int?,
    val gaugeBytes: Long?,
    val excluded: Boolean,
)

/** The slow-link checks: a buffer that drains, and a download that collapses. */
enum class DrainMode(val label: String) { DRAIN("drain"), COLLAPSE("collapse") }

/** A slow-link finding that leads to a reconnect. */
data class Verdict(
    val timeMs: Long,
    val mode: DrainMode,
    val aheadSec: Double,
    val kbps: Int,
    val ratio: Double,
    val trendRatio: Double?,
    val drainRate: Double?,
)

/** A reconnect being followed up: its verdict, the sample it started from, and the baseline. */
data class CheckpointState(@JvmField val verdict: Verdict, val origin: Sample, val baseline: Sample?, val graceMs: Long?)

/** How a reconnect went: the figures before, the kbit/s after, and whether the buffer recovered. */
open class RecoveryReport(
    @JvmField val timeMs: Long,
    @JvmField val mode: DrainMode,
    @JvmField val kbps: Int,
    @JvmField val measuredKbps: Int,
    @JvmField val rate: Double?,
    @JvmField val graceMs: Long?,
    @JvmField val recovered: Boolean,
)

/** The slow-link detector's state, reset at each open (PlaybackController.estimatorState). */
data class EstimatorState(
    val samples: List<Sample> = emptyList(),
    @JvmField val checkpoint: CheckpointState? = null,
    val disabled: Boolean = false,
    val lastReconnectMs: Long? = null,
    val backoff: Int = 0,
    val reconnectTimes: List<Long> = emptyList(),
    val minBufferMs: Int = 2000,
    val misses: Int = 0,
)

/** One check's result: the new state, a verdict to reconnect on, a finished follow-up's report. */
class Outcome(
    @JvmField val state: EstimatorState,
    @JvmField val verdict: Verdict? = null,
    @JvmField val report: RecoveryReport? = null,
    @JvmField val complete: Boolean = false,
)
