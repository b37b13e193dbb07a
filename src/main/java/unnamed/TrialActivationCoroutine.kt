/*
 * Builds suspend lambdas that produce state: a channel guide snapshot for Compose produceState, a
 * trial activation flow for TrialViewModel, and a stream-limit check for PlayerViewModel. The
 * guide lambda reads a repository and assigns the scope's value once, while the other two write
 * into the view model's _uiState. The trial flow must load the session before enrolling and
 * fetching the offer, and ends in finish or reportFailure. The stream check may restart playback
 * once, guarded by limitRetried, and records lastLimitMessage whether or not it retries.
 */
package unnamed

import androidx.compose.runtime.ProduceStateScope
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal fun channelGuideProducer(
    repository: ProgramGuideRepository,
    channel: Channel?
): suspend ProduceStateScope<ChannelGuideState?>.() -> Unit = {
    val now = System.currentTimeMillis()
    val number = if (channel == null) null else repository.channelNumber(channel)
    // Guide window: 6 hours back, 12 hours ahead.
    val programs = repository.programs(now - 21600000L, 43200000L + now, channel?.guideId)
    val current = programs.firstOrNull { it.start <= now && now < it.end }
    val upcoming = programs.filter { it.start >= (current?.end ?: now) }.take(3)
    value = ChannelGuideState(channel, number, current, upcoming, repository.lastUpdated())
}

/**
 * startedAt is handed to recordActivation or reportFailure, and session stays null until loading
 * succeeds, so early failures report no session.
 */
internal fun TrialViewModel.trialActivation(): suspend CoroutineScope.() -> Unit = {
    val startedAt = clock()
    var session: TrialSession? = null
    try {
        val (loadedSession, status) = coroutineScope { loadSessionAndStatus() }
        session = loadedSession
        // Eligible needs both an active status and a code listed in TrialStatusCodes.resumable.
        _uiState.update {
            it.copy(
                session = loadedSession,
                eligible = status.active && TrialStatusCodes.resumable.contains(status.code)
            )
        }
        // Enrolls only for inactive, non-expired status; an ApiException coded
        // "trial_already_used" is swallowed so the flow goes on, and any other is rethrown to the
        // handlers below.
        if (!status.active && status.code != "expired") {
            try {
                enrollment.enroll(loadedSession)
            } catch (exception: ApiException) {
                if (exception.code != "trial_already_used") {
                    throw exception
                }
            }
        }
        val enrollmentStatus = enrollment.services.trialApi().enrollmentStatus(loadedSession)
        // Only these two statuses raise an analytics event; any other value passes silently.
        if (enrollmentStatus == "already_enrolled" || enrollmentStatus == "unstored") {
            val event = if (enrollmentStatus == "already_enrolled") "enrol_refused" else "enrol_unstored"
            enrollment.services.analytics.track(loadedSession.deviceId, "boot", "television", event)
        }
        val offer = enrollment.services.trialApi().currentOffer(loadedSession.deviceId)
        _uiState.update { it.copy(offer = offer) }
        // Activation is recorded as successful only when the offer is active and eligibility was
        // set, yet finish reports TrialActivated whenever the offer is active.
        recordActivation(startedAt, offer.active && _uiState.value.eligible)
        finish(if (offer.active) TrialActivated else TrialDeclined(offer.reason))
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: ApiException) {
        reportFailure(session, startedAt, exception.code, exception.message)
    } catch (exception: IOException) {
        reportFailure(session, startedAt, null, exception.message)
    } catch (exception: RuntimeException) {
        reportFailure(session, startedAt, null, exception.message ?: exception::class.simpleName)
    }
}

internal fun PlayerViewModel.streamLimitCheck(
    request: StreamRequest,
    providerKey: String,
    playbackId: Long
): suspend CoroutineScope.() -> Unit = limitCheck@{
    // Any failure other than cancellation ends the check silently with no limits.
    val limits: StreamLimits? = try {
        streamApi.fetchStreamLimits(request)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        null
    }
    if (limits == null) return@limitCheck

    val store = VariantPreferenceStore.shared
    var selections = store.selections
    val now = store.clock()
    // When the normalized variants differ from the stored list, the previous selection is kept
    // only if still offered; selections are saved even when unchanged.
    val variants = VariantSelections.normalize(limits.variants)
    if (variants != null) {
        val previous = selections[providerKey]
        if (previous?.available != variants) {
            val kept = previous?.selectedId?.takeIf { variants.contains(it) }
            selections = VariantSelections.trim(selections + (providerKey to VariantSelection(kept, variants, now)))
        }
    }
    store.save(selections)

    val active = limits.activeStreams
    val max = limits.maxStreams
    // A message arises only when max is positive and active reaches it, e.g. active 2 and max 2;
    // the wording form is picked from max.
    val message = if (active != null && max != null && max > 0 && active >= max) {
        PluralText.format(
            max,
            "Your provider already counts {active} of the {n} connection your subscription allows. Stop watching on another device, or try again in a few seconds.",
            "Your provider already counts {active} of the {n} connections your subscription allows. Stop watching on another device, or try again in a few seconds.",
            mapOf("active" to active)
        )
    } else {
        null
    }
    if (message == null) return@limitCheck

    val player = player()
    val tracker = player.connectionTracker
    var url = player.streamUrl
    // An empty stream URL falls back to the current source's URL, and the connect start time is
    // read under tracker.lock.
    if (url.length == 0) {
        url = player.currentSource?.url ?: ""
    }
    val host = url.toHttpUrlOrNull()?.host
    val startedNanos: Long? = synchronized(tracker.lock) {
        if (host != null) tracker.connectStartNanos[host] else null
    }
    // Nanoseconds to milliseconds: 1,500,000,000 ns gives 1500 ms.
    val elapsedMs = startedNanos?.let { (System.nanoTime() - it) / 1000000L }

    if (!limitRetried) {
        val activeNow = limits.activeStreams
        val maxNow = limits.maxStreams
        if (activeNow != null && maxNow != null && maxNow > 0 && activeNow >= maxNow && elapsedMs != null) {
            // The limit was hit within a minute of connecting: the previous session may still be counted, so retry once.
            if (0L <= elapsedMs && elapsedMs < 60001L && player().state.value.sessionId == playbackId) {
                // Set before the delay so this retry happens at most once.
                limitRetried = true
                _uiState.update {
                    it.copy(errorBanner = ErrorBanner(kind = ErrorCodes.STREAM_LIMIT, retrying = false))
                }
                delay(StreamLimitRetry.delayMs)
                // Gives up if a different playback session started during the delay.
                if (player().state.value.sessionId != playbackId) return@limitCheck
                val controller = player()
                val source = controller.currentSource
                if (source != null) {
                    val position = controller.currentPositionSeconds()
                    // The restart takes a new session id, bypasses the cache, resets host state
                    // and cancels loading before publishing the new session; live sources restart
                    // at 0.
                    controller.sessionCounter += 1L
                    controller.errorKind = ErrorCodes.STREAM_LIMIT
                    val config = controller.mediaConfig
                    config.bypassCache = true
                    controller.applyConfig(config.build(null))
                    controller.resolvedHost = StreamHosts.resolve(controller.streamUrl)
                    controller.hostFailures = 0
                    controller.loadJob?.cancel(null)
                    controller.mutableState.value = PlaybackSession(
                        sessionId = controller.sessionCounter,
                        playWhenReady = !controller.paused
                    )
                    controller.prepare(if (source.isLive) 0.0 else position, LoadReason.RETRY)
                }
                // The message is tied to whatever session is current after the restart.
                lastLimitMessage = player().state.value.sessionId to message
                return@limitCheck
            }
        }
    }

    // Without a retry, the message is added only to a visible banner that is neither dismissed nor
    // fatal, and only while the checked session is still playing.
    lastLimitMessage = playbackId to message
    if (player().state.value.sessionId == playbackId) {
        _uiState.update { state ->
            val banner = state.errorBanner?.takeUnless { it.dismissed || it.fatal }
            if (banner != null) state.copy(errorBanner = banner.withDetail(message)) else state
        }
    }
}
