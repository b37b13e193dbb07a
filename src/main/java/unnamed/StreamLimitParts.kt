/*
 * Gives the stream-limit check its own names for members of PlayerController, LoadState, LoadInfo
 * and the source preferences; every read or write passes straight through to the underlying
 * member. It also adds the pieces the check needs: a fresh LoadState, variant normalising, the
 * Xtream call for connection counts, the error banner and the retry delay.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.OkHttpClient

// TrialActivationCoroutine.streamLimitCheck's names for what PlaybackController holds under its own:
// the session is the open's generation, the source is the open's request, and the reopen takes the
// steps of PlaybackController.open (metadata from the load info, the format plan, the state).

@Suppress("UNCHECKED_CAST")
val PlayerController.state: StateFlow<LoadState> get() = stateView as StateFlow<LoadState>

/**
 * Generic casts are erased, so this only checks that stateFlow is a MutableStateFlow; a value that
 * is not a LoadState fails only where it is first read as one.
 */
@Suppress("UNCHECKED_CAST")
val PlayerController.mutableState: MutableStateFlow<LoadState> get() = stateFlow as MutableStateFlow<LoadState>

val LoadState.sessionId: Long get() = generation

/**
 * Setting this changes the controller's generation itself, so every reader of generation sees the
 * new value.
 */
var PlayerController.sessionCounter: Long
    get() = generation
    set(value) {
        generation = value
    }

val PlayerController.currentSource: Request? get() = request

val Request.isLive: Boolean get() = live

val PlayerController.streamUrl: String get() = mediaId

val PlayerController.connectionTracker: ConnectionCounter get() = connectionPool.registry

val PlayerController.mediaConfig: LoadInfo get() = loadInfo

var LoadInfo.bypassCache: Boolean
    get() = retried
    set(value) {
        retried = value
    }

fun PlayerController.applyConfig(source: Ask) = setMediaMetadata(source)

var PlayerController.resolvedHost: List<*>
    get() = mediaTypes
    set(value) {
        mediaTypes = value
    }

var PlayerController.hostFailures: Int
    get() = retryCount
    set(value) {
        retryCount = value
    }

val PlayerController.loadJob: Job? get() = retryTask

fun PlayerController.currentPositionSeconds(): Double = positionSeconds

fun PlayerController.prepare(seconds: Double, reason: LoadReason) = startPlayback(seconds, reason)

typealias LoadReason = StateReason

object StreamHosts {
    fun resolve(url: String): List<MediaType> = Cache.planFor(url)
}

/** A fresh state for the session: open's state, with playWhenReady as given. */
fun PlaybackSession(sessionId: Long, playWhenReady: Boolean): LoadState =
    LoadState(sessionId, playWhenReady, true, false, false, false, false, null, null, null, emptyList<Any>(), null, emptyList<Any>(), null, null, null, null, false)

typealias PluralText = StringResources

/** Each provider's stream variants and the one chosen, kept as the player keeps its source hosts. */
typealias VariantSelection = SourceEntry

/**
 * selectedId reads the entry's value and available reads its failures list; these are the entry's
 * own fields under the check's names.
 */
val VariantSelection.selectedId: String? get() = value

val VariantSelection.available: List<*> get() = failures

/**
 * One SourcePreferences shared by all callers, built with a function that returns the current
 * wall-clock time in milliseconds.
 */
object VariantPreferenceStore {
    @JvmField
    val shared = SourcePreferences { System.currentTimeMillis() }
}

@Suppress("UNCHECKED_CAST")
val SourcePreferences.selections: Map<String, VariantSelection> get() = entries as Map<String, VariantSelection>

/**
 * Example for normalize: [" TS", "m3u8", "ts", ""] becomes ["m3u8", "ts"]: each entry is trimmed
 * and lower-cased, the blank is dropped, the duplicate removed, and the rest sorted; a null input,
 * or a list left empty, gives null.
 */
object VariantSelections {
    /** The offered variants, trimmed, lower-cased, distinct and sorted; null when none. */
    fun normalize(variants: List<String>?): List<String>? =
        variants?.map { it.trim().lowercase() }?.filter { it.isNotEmpty() }?.distinct()?.sorted()?.takeIf { it.isNotEmpty() }

    @Suppress("UNCHECKED_CAST")
    fun trim(selections: Map<String, VariantSelection>): Map<String, VariantSelection> =
        SourceEntries.prune(selections) as Map<String, VariantSelection>
}

/** What the stream-limit check asks about: the provider that plays. */
class StreamRequest(val provider: ProviderConfig)

/** The provider account's streams open now, the most it allows and the output formats it offers. */
class StreamLimits(val activeStreams: Int?, val maxStreams: Int?, val variants: List<String>?)

/** The provider's connection limits: the Xtream account call; the other providers have no such call. */
class StreamApi(private val client: OkHttpClient) {
    suspend fun fetchStreamLimits(request: StreamRequest): StreamLimits? {
        // Only an XtreamProvider has this call; any other provider returns null without making a
        // request.
        val provider = request.provider as? XtreamProvider ?: return null
        // A response that is not a JSON object, or has no user_info object, also gives null.
        val info = (XtreamApi.call(client, provider, null) as? JsonObject)?.get("user_info") as? JsonObject ?: return null
        // Non-primitive items are dropped; a missing or non-array allowed_output_formats leaves
        // formats null.
        val formats = (info["allowed_output_formats"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content }
        // Each count passes through XtreamApi.text and toIntOrNull, so a missing or non-numeric
        // count becomes null and the other fields are still returned.
        return StreamLimits(
            XtreamApi.text(info["active_cons"])?.toIntOrNull(),
            XtreamApi.text(info["max_connections"])?.toIntOrNull(),
            formats,
        )
    }
}

/**
 * The client is the catalogRepository of the AppContainer that the playback engine holds as its
 * payload; a payload of any other type makes the cast throw.
 */
val PlayerViewModel.streamApi: StreamApi get() = StreamApi((playbackEngine.payload as AppContainer).catalogRepository)

/** The player's error banner: its kind (ErrorCodes), and whether it retries, was dismissed or is fatal. */
data class ErrorBanner(
    val kind: Int,
    val retrying: Boolean,
    val dismissed: Boolean = false,
    val fatal: Boolean = false,
    val detail: String? = null,
) {
    fun withDetail(detail: String): ErrorBanner = copy(detail = detail)
}

object ErrorCodes {
    // The provider's connection limit.
    const val STREAM_LIMIT = 2
}

object StreamLimitRetry {
    // The wait before the one automatic retry, for the provider to let the previous session go.
    const val delayMs = 3000L
}
