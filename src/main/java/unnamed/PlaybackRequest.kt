/*
 * Holds the types and helpers around opening a stream: the request, the format plan, buffering
 * profiles, track and key lookups, per-source bookkeeping, the player state with its bit-masked
 * copy, error code groups and retry timings. ConnectionPoolManager wraps an OkHttp client so that
 * every call is recorded by its host:port key, counted while a drain runs, and dropped when it
 * ends. ConnectionCounter records each connection's socket under the same kind of key, under its
 * own lock. The listeners and the load-error callback feed byte counts, bandwidth and error counts
 * into the controller's statistics.
 */
package unnamed

import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import java.io.IOException
import java.net.Socket
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Response

/** What PlaybackController.open plays: the stream, its name, where to start and how to ask for it. */
class Request(
    @JvmField val url: String,
    @JvmField val name: String?,
    @JvmField val live: Boolean,
    @JvmField val startSeconds: Double,
    @JvmField val userAgent: String? = null,
    @JvmField val keySpec: KeySpec? = null,
    @JvmField val overrideKey: String? = null,
    @JvmField val extras: Map<String, String>? = null,
    @JvmField val allowFallback: Boolean = true,
)

/** The stream formats tried for a request, in the order of Cache.planFor. */
enum class MediaType { HLS, DASH, PROGRESSIVE }

object Cache {
    /** Codes for which another format would fail the same way (the app's network codes). */
    @JvmField
    val FORMAT_NEUTRAL_CODES = 1000..1999

    /** The format the URL names goes first, then the others: HLS, DASH, progressive. */
    @JvmStatic
    fun planFor(url: String): List<MediaType> {
        val path = url.substringBefore('?').substringBefore('#').lowercase()
        val first = when {
            path.endsWith(".m3u8") || path.endsWith(".m3u") -> MediaType.HLS
            path.endsWith(".mpd") -> MediaType.DASH
            // A last segment with a dot counts as a progressive file, except .ts, which falls
            // through to HLS, as does a path with no extension: /movie.mp4 gives PROGRESSIVE,
            // while /seg.ts and /live give HLS.
            path.substringAfterLast('/').contains('.') && !path.endsWith(".ts") -> MediaType.PROGRESSIVE
            else -> MediaType.HLS
        }
        // Subtracting from entries keeps the enum order, so a .mpd URL plans DASH, HLS,
        // PROGRESSIVE; every plan holds all three formats exactly once.
        return listOf(first) + (MediaType.entries - first)
    }
}

/** Buffering profiles: how much a live stream keeps and how long a rebuffer waits. */
enum class Profile(@JvmField val label: String, @JvmField val liveBufferSeconds: Int, @JvmField val rebufferSeconds: Int) {
    /**
     * FAST keeps 10 seconds of live buffer and waits 2 on a rebuffer, DEFAULT 20 and 5, STEADY 30
     * and 10.
     */
    FAST("fast", 10, 2), DEFAULT("default", 20, 5), STEADY("steady", 30, 10);
}

class BufferDurations(
    @JvmField val minBufferMs: Int,
    @JvmField val maxBufferMs: Int,
    @JvmField val bufferForPlaybackMs: Int,
    @JvmField val bufferForPlaybackAfterRebufferMs: Int,
    backBufferMs: Int,
) {
    /**
     * toShort keeps the low 16 bits: values up to 32767 pass unchanged, while 40000 comes out as
     * -25536.
     */
    @JvmField
    val backBufferDurationMs: Short = backBufferMs.toShort()
}

class BufferPlan(
    @JvmField val live: Boolean,
    @JvmField val durations: BufferDurations,
    @JvmField val targetBytes: Int,
    @JvmField val retainBackBuffer: Boolean,
)

/** The viewer's track choice for a source: its language, label and track key. */
class SourceOverride(@JvmField val language: String?, @JvmField val label: String? = null, @JvmField val key: String? = null)

/**
 * Sealed, so a when over it covers TextTrackOverride and TextOff with no else branch.
 */
sealed class TrackOverride

/** A chosen subtitle track, restored when the source is opened again. */
class TextTrackOverride(@JvmField val track: SourceOverride) : TrackOverride()

/** Subtitles switched off for the source. */
object TextOff : TrackOverride()

/** The viewer's track choices, by source key. */
object OverrideStore {
    @JvmField val sourceOverrides: MutableMap<String, SourceOverride> = HashMap()
    @JvmField val trackOverrides: MutableMap<String, TrackOverride> = HashMap()
    @JvmField var defaultLanguage: String? = null
}

class TrackInfo(
    @JvmField val key: String,
    @JvmField val language: String?,
    @JvmField val label: String?,
    @JvmField val roleFlags: Int,
    @JvmField val selected: Boolean,
)

class TrackMatch(@JvmField val trackId: String)

object TrackMatcher {
    /** The track with the chosen key, else one with the chosen language and label, else language. */
    @JvmStatic
    fun findMatch(tracks: List<*>, preference: SourceOverride): TrackMatch? {
        // Entries that are not TrackInfo are ignored, so a list holding no TrackInfo never
        // matches.
        val infos = tracks.filterIsInstance<TrackInfo>()
        // Three passes in priority order. The key pass runs only when the preference has a key.
        // The second pass compares language and label with ==, so null matches null. The third
        // pass needs a non-null language. For example, preference (en, no label, no key) against
        // (de) and (en, "SDH") finds nothing in the first two passes and then picks the en track.
        val match = infos.firstOrNull { preference.key != null && it.key == preference.key }
            ?: infos.firstOrNull { it.language == preference.language && it.label == preference.label }
            ?: infos.firstOrNull { preference.language != null && it.language == preference.language }
        return match?.let { TrackMatch(it.key) }
    }
}

/** A signing key's name for a protected stream. */
class KeySpec(@JvmField val name: String)

object KeyResolver {
    @JvmField val keys: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Null for a name that has no entry in keys.
     */
    fun resolve(spec: KeySpec): String? = keys[spec.name]
}

object UrlSigner {
    /** Adds the key as the token parameter, e.g. http://h/a.m3u8?x=1 becomes ...&token=k. */
    @JvmStatic
    fun sign(url: String, key: String?): String {
        if (key == null) return url
        return url + (if ('?' in url) "&" else "?") + "token=" + key
    }
}

fun interface UrlFallback {
    fun url(): String?
}

/** The user agent that a stream is asked for with. */
enum class StreamVariant { APP, BROWSER }

enum class VariantKind { STREAM }

object StreamVariants {
    /**
     * Every variant in declaration order: APP, then BROWSER.
     */
    @JvmField
    val DEFAULTS: List<StreamVariant> = StreamVariant.entries

    @JvmStatic
    fun keyFor(kind: VariantKind, url: String): String = kind.name + ":" + url.substringBefore('?')

    /**
     * Null when the key is absent or its value is not a StreamVariant.
     */
    @JvmStatic
    fun lookup(key: String, labels: Map<*, *>): StreamVariant? = labels[key] as? StreamVariant
}

/** Names the user agent of each variant. */
fun interface StreamNamer {
    fun nameFor(variant: StreamVariant): String?
}

/** The variant that last worked, by StreamVariants.keyFor. */
object LabelMap {
    @JvmField val labels: MutableMap<String, StreamVariant> = ConcurrentHashMap()
}

enum class LoadStage(@JvmField val label: String) {
    DIRECT_SOURCE("direct"), SOURCE("source"), MIRROR("mirror"), ENDPOINT("endpoint"), PROVIDER("provider"), HOST("host");
}

class Endpoint(@JvmField val name: String)

class HostInfo(@JvmField val provider: String?, @JvmField val hostname: String?)

class SourceRef(@JvmField val key: String)

class SourceEntry(@JvmField val value: String?, failures: List<*>?, @JvmField val time: Long) {
    /**
     * A null list becomes an empty one, so readers never test failures for null.
     */
    @JvmField
    val failures: List<*> = failures ?: emptyList<Any>()
}

/**
 * prune returns a map of 50 or fewer entries as the same instance. A larger one is copied, keeping
 * the 50 entries with the latest time, so 52 entries lose their two oldest. Ties keep their order
 * because the sort is stable, and a value that is not a SourceEntry makes the cast throw.
 */
object SourceEntries {
    /** Keeps the 50 most recent entries. */
    @JvmStatic
    fun prune(map: Map<*, *>): Map<*, *> =
        if (map.size <= 50) map else map.entries.sortedByDescending { (it.value as SourceEntry).time }.take(50).associate { it.key to it.value }
}

/** The host that worked for each source key. */
class SourcePreferences(@JvmField val clock: () -> Long) {
    @JvmField var entries: Map<*, *> = emptyMap<Any, Any>()

    /**
     * Replaces the whole map rather than merging into it.
     */
    fun save(map: Map<*, *>) {
        entries = map
    }
}

object Urls {
    /**
     * The lowercased host, or null for a null URL or one without a host; a string with no scheme,
     * such as a.b/c, parses as relative and gives null.
     */
    @JvmStatic
    fun normalizeHost(url: String?): String? = url?.let { android.net.Uri.parse(it).host?.lowercase() }
}

enum class EndpointKind { STREAM }

class EndpointHistory {
    @JvmField val entries: MutableMap<String, Endpoint> = HashMap()

    fun record(kind: EndpointKind, key: String?, endpoint: Endpoint) {
        // The kind name and the key are joined with ':', so a null key records under STREAM:null,
        // and a later record for the same key replaces the earlier endpoint.
        entries[kind.name + ":" + key] = endpoint
    }
}

/** Everything known about the source being opened: its URLs, the tries and what worked. */
class LoadInfo(
    @JvmField val keyResolver: KeyResolver,
    @JvmField val labelMap: LabelMap,
    @JvmField val keySpec: KeySpec?,
    @JvmField val userAgent: String?,
    @JvmField val extras: Map<String, String>?,
    @JvmField val allowFallback: Boolean,
    @JvmField val hasNamer: Boolean,
) {
    @JvmField var sourceUrl: String? = null
    @JvmField val history = ArrayList<String>()
    @JvmField var lastHttpStatus: Int? = null
    @JvmField var afterStart = false
    @JvmField var firstHttpError: Int? = null
    @JvmField var retried = false
    /**
     * Untyped; build reads its first element as a StreamVariant.
     */
    @JvmField var candidates: List<*> = emptyList<Any>()
    @JvmField var resolvedKey: String? = null
    @JvmField var fallback: UrlFallback? = null
    /**
     * build prefers effectiveUrl, then sourceUrl, then an empty string when both are null. The
     * variant falls back to the first candidate, is null for an empty list, and makes the cast
     * throw when the first candidate is not a StreamVariant.
     */
    @JvmField var effectiveUrl: String? = null
    @JvmField var retryAttempt: Int? = null
    @JvmField var failedStage: LoadStage? = null
    @JvmField var waiting = false
    @JvmField var currentEndpoint: Endpoint? = null
    @JvmField var hostInfo: HostInfo? = null
    @JvmField var sourceRef: SourceRef? = null
    @JvmField var preferences: SourcePreferences? = null
    @JvmField val endpointHistory = EndpointHistory()
    @JvmField var endpointKey: String? = null
    @JvmField var recentEndpoints: List<*> = emptyList<Any>()
    @JvmField var lastEndpointKey: String? = null
    @JvmField var lastSourceUrl: String? = null
    @JvmField val attemptLog = ArrayList<Any?>()
    @JvmField var pendingFailure: Any? = null
    @JvmField var retrying = false

    /** The address to open and the variant to ask with: the given one, else the first candidate. */
    fun build(variant: StreamVariant?): Ask =
        Ask(effectiveUrl ?: sourceUrl ?: "", variant ?: candidates.firstOrNull() as StreamVariant?)
}

/** The player's state as the screens read it; PlaybackController.stateFlow holds it. */
class LoadState(
    @JvmField val generation: Long,
    @JvmField val playWhenReady: Boolean,
    @JvmField val opening: Boolean,
    @JvmField val recovering: Boolean,
    @JvmField val isLoading: Boolean,
    @JvmField val buffering: Boolean,
    @JvmField val ended: Boolean,
    @JvmField val retryAttempt: Int?,
    @JvmField val retryReport: ReportInfo?,
    @JvmField val error: ReportInfo?,
    @JvmField val audioTracks: List<*>,
    @JvmField val selectedAudio: String?,
    @JvmField val textTracks: List<*>,
    @JvmField val selectedText: String?,
    @JvmField val videoQuality: VideoQuality?,
    @JvmField val aspectRatio: Float?,
    @JvmField val retryState: RetryState?,
    @JvmField val firstFrameRendered: Boolean,
) {
    /** A clear bit of mask takes the argument: bit 0 the generation, bits 1 and 2 opening. */
    constructor(mask: Int, generation: Long, opening: Boolean) : this(
        if (mask and 1 != 0) 0L else generation,
        mask and 2 == 0 && opening,
        mask and 4 == 0 && opening,
        false, false, false, false, null, null, null, emptyList<Any>(), null, emptyList<Any>(), null, null, null, null, false,
    )

    companion object {
        /**
         * A set bit of mask keeps the field. The arguments go to bits 1, 4, 5, 6 and 7 to 16; a
         * clear bit 2 or 3 ends opening or recovering, and a clear bit 17 marks the first frame.
         */
        @JvmStatic
        fun copy(
            s: LoadState, playWhenReady: Boolean, isLoading: Boolean, buffering: Boolean, ended: Boolean,
            retryAttempt: Int?, retryReport: ReportInfo?, error: ReportInfo?, audioTracks: List<*>?,
            selectedAudio: String?, textTracks: List<*>?, selectedText: String?, videoQuality: VideoQuality?,
            aspectRatio: Float?, retryState: RetryState?, mask: Int,
        ): LoadState {
            // keep(n) tests bit n of mask. Mask 6 (bits 1 and 2) keeps playWhenReady and opening
            // and takes every other argument. Mask 0 takes every argument, clears opening and
            // recovering, and sets firstFrameRendered. Bit 0 is never tested, because generation
            // is always copied.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // Null track lists become empty lists. With bit 17 clear, firstFrameRendered becomes
            // true, so a copy can set that flag but never clear it.
            return LoadState(
                s.generation,
                if (keep(1)) s.playWhenReady else playWhenReady,
                if (keep(2)) s.opening else false,
                if (keep(3)) s.recovering else false,
                if (keep(4)) s.isLoading else isLoading,
                if (keep(5)) s.buffering else buffering,
                if (keep(6)) s.ended else ended,
                if (keep(7)) s.retryAttempt else retryAttempt,
                if (keep(8)) s.retryReport else retryReport,
                if (keep(9)) s.error else error,
                if (keep(10)) s.audioTracks else audioTracks ?: emptyList<Any>(),
                if (keep(11)) s.selectedAudio else selectedAudio,
                if (keep(12)) s.textTracks else textTracks ?: emptyList<Any>(),
                if (keep(13)) s.selectedText else selectedText,
                if (keep(14)) s.videoQuality else videoQuality,
                if (keep(15)) s.aspectRatio else aspectRatio,
                if (keep(16)) s.retryState else retryState,
                if (keep(17)) s.firstFrameRendered else true,
            )
        }
    }
}

/** What went wrong, as reported to the screen: the app's code, a detail and the HTTP status. */
class ReportInfo(@JvmField val code: Int?, @JvmField val detail: String?, @JvmField val httpStatus: Int?, @JvmField val unreachable: Boolean)

/**
 * A playback failure with the app's message code; flag 2 lets a failure before the first start
 * move on to the next stream format.
 */
class Message(@JvmField val flags: Int, @JvmField val code: Int?) {
    @JvmField val detail: String? = null
    /**
     * Computed once from bit 1 of flags: flags 2 or 3 give true, and 0, 1 or 4 give false.
     */
    @JvmField val canSwitchFormat: Boolean = flags and 2 != 0
}

/** Media3 error codes grouped under the app's message codes. */
object ErrorCodeGroups {
    /**
     * Each group is tested by membership.
     */
    @JvmField val GROUP_1001 = setOf(PlaybackException.ERROR_CODE_UNSPECIFIED, PlaybackException.ERROR_CODE_REMOTE_ERROR, PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK)
    @JvmField val GROUP_1002 = setOf(PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW)
    @JvmField val GROUP_1003 = setOf(
        PlaybackException.ERROR_CODE_TIMEOUT, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
    )
    /**
     * The ranges are closed: 3001..3004 holds four codes, and 6000..6008 below holds nine.
     */
    @JvmField val GROUP_3014 = (3001..3004).toSet()
    @JvmField val GROUP_4000 = (4001..4005).toSet()
    @JvmField val GROUP_3016 = setOf(PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE)
    @JvmField val GROUP_4032 = (5001..5002).toSet()
    @JvmField val GROUP_6001 = (6000..6008).toSet()
    /**
     * Holds only the unspecified I/O code, which none of the groups above contains.
     */
    @JvmField val UNCODED = setOf(PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
}

enum class RetryKind { TRANSIENT, PERMANENT, EXHAUSTED }

class RetryDecision(@JvmField val retry: Boolean, @JvmField val delayMs: Long?, @JvmField val kind: RetryKind)

/** The retry rules of PlaybackController.onError. */
object Retry {
    @JvmField val FATAL: Set<Int> = setOf(6001, 3014)
    @JvmField val RETRYABLE: Set<Int> = setOf(PlaybackException.ERROR_CODE_IO_UNSPECIFIED, 3016)
    @JvmField val DELAYS: List<Long> = listOf(1000L, 3000L, 8000L)
    /**
     * Derived from DELAYS, so adding a delay adds an attempt; with 1000, 3000 and 8000 there are 3
     * attempts, 12000 in total.
     */
    @JvmField val MAX_ATTEMPTS: Int = DELAYS.size
}

/** Waits the retry delay, then starts the same request again if no other open came between. */
class RetryBlock(
    private val delayMs: Long,
    private val generation: Long,
    private val controller: PlaybackController,
    private val position: Double,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends cancellably, so cancelling the scope ends the block before it checks or
        // restarts anything.
        delay(delayMs)
        // On a mismatch nothing is restarted, so a late retry leaves a newer open's playback
        // alone.
        if (controller.generation == generation) {
            controller.startPlayback(position, StateReason.RETRY)
        }
    }
}

class VideoQuality(@JvmField val height: Int, @JvmField val width: Int, @JvmField val hdr: Boolean)

class AudioTrackOption(@JvmField val key: String, @JvmField val language: String?, @JvmField val label: String?)

class TextTrackOption(@JvmField val key: String, @JvmField val language: String?, @JvmField val label: String?)

class RetryState(@JvmField val label: String, @JvmField val attempt: Int)

object Resolutions {
    /** A rank for a video size: 1 up to SD, 2 HD, 3 full HD, 4 above; null for an unknown size. */
    @JvmStatic
    fun rank(height: Int, width: Int): Int? {
        // A non-positive side counts as unknown and becomes Int.MAX_VALUE, so the smaller known
        // side decides. rank(1080, 1920) and rank(1920, 1080) both give 3, rank(0, 720) gives 2,
        // and rank(480, 0) gives 1.
        val lines = minOf(if (height > 0) height else Int.MAX_VALUE, if (width > 0) width else Int.MAX_VALUE)
        return when {
            // Both sides unknown.
            lines == Int.MAX_VALUE -> null
            lines < 720 -> 1
            lines < 1080 -> 2
            lines < 1440 -> 3
            else -> 4
        }
    }
}

object FormatNames {
    @JvmField val MIME_TYPES = mapOf("application/x-mpegurl" to "HLS", "application/dash+xml" to "DASH", "video/mp4" to "MP4", "video/mp2t" to "TS")
    /**
     * shorten tries the whole value, then the part before the first dot, then returns the value
     * itself. avc1.64001f gives H.264, video/mp4 gives MP4, and an unknown opus stays opus.
     * Matching is case-sensitive.
     */
    @JvmField val CODECS = mapOf("avc1" to "H.264", "hvc1" to "H.265", "hev1" to "H.265", "mp4a" to "AAC", "ac-3" to "AC-3", "ec-3" to "E-AC-3")

    /** The short name of a MIME type or codec string (by its part before the first dot). */
    @JvmStatic
    fun shorten(value: String?, names: Map<String, String>): String? =
        value?.let { names[it] ?: names[it.substringBefore('.')] ?: it }
}

object HttpFactory {

    /**
     * Creates a new data source from the factory on every call.
     */
    fun create(factory: HttpDataSource.Factory): DataSource = factory.createDataSource()
}

/**
 * The route keys of the player's connections: how many times each was drained by the watchdog's
 * reconnects, each open connection's socket and key, and the keys a reconnect is draining.
 */
object ConnectionCounter {
    /**
     * track, register and unregister each take this lock, and ConnectionPoolManager.reset takes it
     * to clear connectStartNanos.
     */
    @JvmField val lock = Any()
    @JvmField val counts: MutableMap<String, Int> = HashMap()
    // An entry goes once its connection is collected; TaskRunner kind 0 drops those whose socket is closed.
    @JvmField val connections = WeakHashMap<RealConnection, CounterEntry>()
    @JvmField val draining: MutableSet<String> = HashSet()
    // When the player's session first had a connection to each host (System.nanoTime); a reset starts again.
    @JvmField val connectStartNanos: MutableMap<String, Long> = HashMap()
    /**
     * Weak keys: an entry goes once OkHttp no longer holds the connection, with no explicit
     * removal.
     */
    private val tracked = WeakHashMap<Connection, RealConnection>()

    /**
     * Duplicate keys collapse, so two calls to the same host and port give one key.
     */
    fun keysFor(connections: List<PooledConnection>): Set<String> = connections.map { it.request.source.key }.toSet()

    /** A call has a connection on the route key. */
    fun track(connection: Connection, key: String) {
        synchronized(lock) {
            // The host is the key up to its last ':', so h:443 and h:80 share one start time, and
            // putIfAbsent keeps the first time until a reset clears the map.
            connectStartNanos.putIfAbsent(key.substringBeforeLast(':'), System.nanoTime())
            // Each connection maps to one RealConnection, so a connection that later calls reuse
            // keeps its entry, and its route key is overwritten by the latest call.
            val real = tracked.getOrPut(connection) { RealConnection(connection.socket()) }
            connections[real] = CounterEntry(key)
        }
    }

    fun register(keys: Collection<*>) {
        // A key already present stays once, since draining is a set; a non-String key makes the
        // cast throw.
        synchronized(lock) { keys.forEach { draining.add(it as String) } }
    }

    fun unregister(keys: Collection<*>) {
        // Removes only the given keys, so keys registered by another drain stay.
        synchronized(lock) { draining.removeAll(keys.toSet()) }
    }
}

/** An open connection's socket. */
class RealConnection(@JvmField val socket: Socket)

class CounterEntry(@JvmField val routeKey: String)

enum class PoolState { IDLE, CLOSING, GRACE, FRESH }

class PooledRequest(@JvmField val source: SourceRef)

/** A call that the player has open on a route. */
class PooledConnection(@JvmField val request: PooledRequest, @JvmField val call: Call) {
    /**
     * Cancelling the call ends its exchange; a call that has already finished is not affected.
     */
    fun release() = call.cancel()
}

/** The pool's HTTP client and what it keeps of idle connections. */
class PoolClient(@JvmField val http: OkHttpClient) {
    @JvmField val metrics = PoolMetrics(http)
}

/**
 * flush uses evictAll, which closes only idle connections; connections still in use stay open
 * until their calls end.
 */
class PoolMetrics(private val http: OkHttpClient) {
    /** Closes the idle connections, so that their sockets close. */
    fun flush() = http.connectionPool.evictAll()
}

/**
 * The player's HTTP calls. A reset (a new open, a stop) bumps resetCount, so GuardedDataSource
 * drops the streams opened before it; the watchdog's reconnect drains the open calls on the
 * executor (TaskRunner kind 0): it waits up to drainTimeoutMs for their sockets to close, then
 * holds a grace of graceMs and a fresh window of freshMs before the pool is idle
 * again (finishDrain).
 */
class ConnectionPoolManager(client: OkHttpClient, @JvmField val registry: ConnectionCounter) : Call.Factory {
    /**
     * Only ever incremented, so a reader can compare a saved value with the current one to see
     * whether a reset has happened since.
     */
    @JvmField val resetCount = AtomicInteger()
    @JvmField val lock = Any()
    @JvmField var state = PoolState.IDLE
    // The drain in progress; a newer drain makes an older one stop.
    @JvmField var generation = 0L
    @JvmField val activeTasks = AtomicInteger()
    @JvmField val connections: MutableList<PooledConnection> = ArrayList()
    /**
     * The host:port of the most recent call, overwritten by each newCall.
     */
    @JvmField var currentKey: String? = null
    @JvmField var closingKeys: Set<String>? = null
    @JvmField var onClosed: (() -> Unit)? = null
    @JvmField var aborted = false
    // Whether the last drain timed out with connections still open, and how long it waited.
    @JvmField var closing = false
    @JvmField var lastAttemptMs = 0L
    // Since a close began: the player's requests on the fresh link, and how many the server refused
    // (a failed connection, or a status that a reconnect may help with); lastClose is the last
    // close's account, which the one who started it reads.
    @JvmField var freshRequests = 0
    @JvmField var refusals = 0
    @JvmField var lastClose: SlowLinkStats? = null
    /**
     * Created on first use and reused after that; its single thread runs submitted tasks one at a
     * time, in order.
     */
    @JvmField val executor: Lazy<Executor> = lazy { Executors.newSingleThreadExecutor() }
    /**
     * newBuilder keeps the given client's settings, including its connection pool, and adds this
     * listener, so evictAll also closes idle connections that the given client shares.
     */
    @JvmField val client: PoolClient = PoolClient(client.newBuilder().eventListener(object : EventListener() {
        // Each acquired connection is recorded under host:port, the same key that newCall uses.
        override fun connectionAcquired(call: Call, connection: Connection) =
            registry.track(connection, call.request().url.host + ":" + call.request().url.port)

        override fun responseHeadersEnd(call: Call, response: Response) {
            // A status in RETRYABLE_STATUSES counts as a refusal only while the pool is not IDLE,
            // since refused checks the state.
            if (response.code in RETRYABLE_STATUSES) refused()
        }

        override fun callEnd(call: Call) = forget(call)
        override fun callFailed(call: Call, ioe: IOException) {
            // A cancelled call, such as one released by drain, is not counted as a refusal; every
            // ended or failed call is dropped from connections.
            if (!call.isCanceled()) refused()
            forget(call)
        }
    }).build())
    /**
     * From the companion constants: 2000 ms to drain, 500 ms of grace and 1500 ms of fresh window.
     */
    @JvmField val drainTimeoutMs = DRAIN_TIMEOUT_MS
    @JvmField val graceMs = GRACE_MS
    @JvmField val freshMs = FRESH_MS

    override fun newCall(request: okhttp3.Request): Call {
        val key = request.url.host + ":" + request.url.port
        val call = client.http.newCall(request)
        synchronized(lock) {
            currentKey = key
            connections.add(PooledConnection(PooledRequest(SourceRef(key)), call))
            // Counts only calls made while the pool is not IDLE, that is, during a close.
            if (state != PoolState.IDLE) freshRequests++
        }
        return call
    }

    private fun refused() {
        synchronized(lock) { if (state != PoolState.IDLE) refusals++ }
    }

    private fun forget(call: Call) {
        // Compares by identity, so only that exact Call object is removed.
        synchronized(lock) { connections.removeAll { it.call === call } }
    }

    fun reset() {
        // Clearing the start times under the registry lock means the next connection to each host
        // records a new start.
        resetCount.incrementAndGet()
        synchronized(registry.lock) { registry.connectStartNanos.clear() }
    }

    /** Releases the calls moved out of the pool and closes the idle connections; the pool is idle again. */
    fun drain(pending: List<PooledConnection>, epoch: Long) {
        val start = System.nanoTime()
        // The pending calls are cancelled first, and evictAll then closes whatever sits idle in
        // the pool.
        pending.forEach { it.release() }
        client.metrics.flush()
        synchronized(lock) {
            // Whole milliseconds, rounded down: 2.7 ms of work records 2.
            lastAttemptMs = (System.nanoTime() - start) / 1000000
            closing = false
        }
        // The epoch must equal generation, or finishDrain does nothing.
        finishDrain(epoch, null, 0, true)
    }

    /** A drain's end: the pool is idle again, and the one who started it is told. */
    fun finishDrain(generation: Long, error: Throwable?, attempts: Int, finished: Boolean) {
        val closed = synchronized(lock) {
            // A stale drain returns here and leaves the state, the counters and onClosed to the
            // current drain.
            if (this.generation != generation) return
            // The grace was held when the close went on to the fresh window (TaskRunner kind 0).
            lastClose = SlowLinkStats(closing, if (state == PoolState.FRESH) graceMs else 0L, lastAttemptMs, freshRequests, refusals)
            freshRequests = 0
            refusals = 0
            state = PoolState.IDLE
            closingKeys = null
            // Drops by one per finished drain, and only for the current generation.
            activeTasks.decrementAndGet()
            // The callback is taken and cleared inside the lock, so it runs at most once.
            onClosed.also { onClosed = null }
        }
        // Invoked after the lock is released, so a callback that takes the lock again does not
        // wait on this drain.
        closed?.invoke()
    }

    companion object {
        // HTTP statuses that a reconnect may help with.
        @JvmField val RETRYABLE_STATUSES: Set<Int> = setOf(408, 429, 500, 502, 503, 504)
        const val DRAIN_TIMEOUT_MS = 2000L
        const val GRACE_MS = 500L
        const val FRESH_MS = 1500L
    }
}

/** Counts the bytes that the player's sources transfer. */
class PlaybackListener(private val controller: PlaybackController) : TransferListener {
    /**
     * Only the byte count is used; start and end are ignored.
     */
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        // isNetwork is not checked, so local reads add to the total too; addAndGet keeps
        // concurrent additions from being lost.
        controller.loadedBytes.addAndGet(bytesTransferred.toLong())
    }
}

/** Feeds the player's bandwidth estimates and the stream's declared bitrate into the session statistics. */
class PlaybackAnalyticsListener(private val controller: PlaybackController) : AnalyticsListener {
    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        val tracker = controller.stats
        // Divides bits per second by 1000, so 4500000 gives 4500.0; estimates are dropped while
        // the tracker is inactive.
        if (tracker.active) tracker.lastBandwidth = bitrateEstimate / 1000.0
    }

    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        val format: Format = mediaLoadData.trackFormat ?: return
        val tracker = controller.stats
        // Format fields are -1 when unknown, so only formats with both a bitrate and a height are
        // recorded, which leaves out formats without a height.
        if (tracker.active && format.bitrate > 0 && format.height > 0) tracker.declaredBitrate = format.bitrate.toLong()
    }
}

/** Counts each load error of the open source in the session statistics. */
class LoadErrorCallback(private val controller: PlaybackController) : (LoadErrorHandlingPolicy.LoadErrorInfo) -> Unit {
    override fun invoke(info: LoadErrorHandlingPolicy.LoadErrorInfo) {
        val tracker = controller.stats
        if (tracker.active) {
            // One clock read serves both the last-error time and the bucket, so the two agree.
            val now = tracker.clock()
            tracker.errorCount++
            tracker.lastErrorAt = now
            // The error is counted in the bucket for that moment as well as in the total.
            tracker.bucketAt(now).errorCount++
        }
    }
}
