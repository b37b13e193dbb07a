/*
 * Polls an ExoPlayer session every two seconds to collect transfer and buffer statistics, enforce
 * an opening deadline, detect stalls, and decide when a slow non-live HTTP link should be closed
 * and reopened. Each pass reads the player and the session's loaded byte counter and updates the
 * session's stats when they are active. Before playback starts it checks the open deadline;
 * afterwards it runs the stall check and then the slow-link estimator. Estimator state stays on
 * the session between passes: a sample window, reconnect history and a checkpoint that follows up
 * the last reconnect. A verdict logs, records a history event and hands every pooled connection to
 * the pool's executor for closing.
 */
package unnamed

import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Used as a suspend function value that receives its coroutine scope. The generation captured at
 * construction ties the loop to one playback, so it stops by itself once the session moves to
 * another generation.
 */
class BufferMonitorLoop(private val generation: Long, private val session: PlaybackController) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns when the scope is cancelled, the generation changes, the player is gone, the open
     * deadline passes, a stall is reported, or the loop ends after the pool accepts a close.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts with a negative position and load, so the first playing check only records a
        // baseline and can never count as a stall.
        var previous = LinkSample(-1.0, 0L, false, -1.0)
        // Grows by 2000 only on checks made before playback has started.
        var waitedMillis = 0L

        while (scope.isActive && generation == session.generation) {
            // Sleeps before each check, so the first measurement comes two seconds after launch.
            delay(2000L)
            // A missing player ends the loop silently, without reporting an error.
            val player: ExoPlayer = session.player ?: return

            val loaded = session.loadedBytes.get()

            val stats = session.stats
            val played = (player.currentPosition - session.startPositionMs).coerceAtLeast(0L)
            val history = stats.samples
            if (stats.active) {
                val now = (stats.clock.invoke() as Number).toLong()
                val bucket = stats.bucketAt(now)
                val maxLoaded = stats.bytesNow
                // Only growth past the high-water mark bytesNow counts toward the bucket. A drop
                // in the loaded counter adds nothing and leaves bytesNow unchanged.
                if (loaded > maxLoaded) {
                    bucket.bytes += loaded - maxLoaded
                }
                // Clamped at zero so a clock that steps backwards cannot subtract active time.
                bucket.activeMs += (now - stats.lastSampleMs).coerceAtLeast(0L)
                stats.lastSampleMs = now
                stats.bytesNow = maxOf(maxLoaded, loaded)
                // Keeps the furthest played time in milliseconds; the slow-link bitrate below
                // divides by this value rather than by wall-clock time.
                stats.transferMs = maxOf(stats.transferMs, played)
                history.addLast(now to stats.bytesNow)
                // Keep at most one entry older than a minute.
                while (history.size > 2 && history[1].first <= now - 60000L) {
                    history.removeFirst()
                }
            }
            // Runs on every check, whether or not stats are active.
            session.flushStatCounts()

            if (!session.playbackStarted) {
                waitedMillis += 2000L
                // Reached on the sixth check without playback, which is 6 × 2000 = 12000 ms after
                // launch.
                if (waitedMillis >= 12000L) {
                    val openStats = session.stats
                    val marks = openStats.errors
                    // The error list holds at most 8 marks, and take(24) caps the stored text
                    // length.
                    if (openStats.active && marks.size < 8) {
                        marks.add("open_deadline".take(24))
                    }
                    // Reports the open failure and ends the loop, so the deadline fires at most
                    // once per loop.
                    session.onError(Message(6, 1003), null)
                    return
                }
            } else {
                val positionSec = player.currentPosition / 1000.0
                val playWhenReady = player.playWhenReady
                val seeking = session.seeking
                // In ExoPlayer, playback state 4 is ended.
                val ended = player.playbackState == 4
                val loadedValue = loaded.toDouble()
                val bufferSec = player.totalBufferedDuration / 1000.0
                val bufferStats = session.stats
                // Total bytes held by the session's allocator, or null when there is no allocator.
                // Used here as the buffered-memory gauge.
                val gaugeBytes = session.allocator?.totalBytesAllocated?.toLong()
                if (bufferStats.active) {
                    val bucket = bufferStats.bucketAt((bufferStats.clock.invoke() as Number).toLong())
                    // Buffer readings that are negative or not finite are left out of both the
                    // session totals and the bucket totals.
                    if (bufferSec.isFinite() && bufferSec >= 0.0) {
                        bufferStats.minBufferSec =
                            if (bufferStats.minBufferSec.isNaN()) bufferSec else minOf(bufferStats.minBufferSec, bufferSec)
                        bufferStats.sampleSum += bufferSec
                        bufferStats.sampleCount++
                        bucket.minBufferSec = if (bucket.minBufferSec.isNaN()) bufferSec else minOf(bucket.minBufferSec, bufferSec)
                        bucket.sampleSum += bufferSec
                        bucket.sampleCount++
                        bufferStats.latestSample = (bufferSec * 10.0).roundToLong() / 10.0
                    }
                    if (gaugeBytes != null && gaugeBytes >= 0L) {
                        bufferStats.peakBufferedBytes = maxOf(bufferStats.peakBufferedBytes ?: 0L, gaugeBytes)
                        bucket.memoryBytes = maxOf(bucket.memoryBytes, gaugeBytes)
                    }
                }

                // Bad load values are mapped to -1 so the load-growth branch below is skipped
                // instead of comparing NaN.
                val loadNow = if (loadedValue.isFinite() && loadedValue >= 0.0) loadedValue else -1.0
                val prevLoad = if (previous.loadedBytes.isFinite() && previous.loadedBytes >= 0.0) previous.loadedBytes else -1.0

                // A stall is reported once when neither position nor loaded bytes advanced for three checks.
                val step = if (playWhenReady && !seeking && !ended) {
                    when {
                        // First playing check after a reset: it records position and load and
                        // keeps the reported flag.
                        previous.positionSec < 0.0 ->
                            StallStep(LinkSample(positionSec, 0L, previous.reported, loadNow), false)
                        // Any forward movement clears both the stall timer and the reported flag,
                        // so a later stall can be reported again.
                        positionSec > previous.positionSec ->
                            StallStep(LinkSample(positionSec, 0L, false, loadNow), false)
                        // Loaded bytes still growing means data is arriving. The timer resets but
                        // the reported flag stays.
                        loadNow >= 0.0 && prevLoad >= 0.0 && loadNow > prevLoad ->
                            StallStep(LinkSample(positionSec, 0L, previous.reported, loadNow), false)
                        else -> {
                            // Three checks with no progress give 2000, 4000 and 6000 ms, so the
                            // stall fires on the third check.
                            val stalledMs = previous.stalledMs + 2000L
                            if (stalledMs >= 6000L && !previous.reported) {
                                StallStep(LinkSample(positionSec, stalledMs, true, loadNow), true)
                            } else {
                                StallStep(LinkSample(positionSec, stalledMs, previous.reported, loadNow), false)
                            }
                        }
                    }
                } else {
                    // While paused, seeking or ended the stall state resets completely, including
                    // the reported flag.
                    StallStep(LinkSample(positionSec, 0L, false, loadNow), false)
                }

                previous = step.state
                if (step.stalled) {
                    val stallStats = session.stats
                    if (stallStats.active) {
                        stallStats.stallCount++
                    }
                    // Reports the stall with the same message as the open deadline and ends the
                    // loop.
                    session.onError(Message(6, 1003), null)
                    return
                }

                val source = session.request
                // Slow-link detection runs only when enabled, with a request present, and when
                // neither the request nor the current media item is live.
                if (source != null && session.slowLinkDetection && !source.live && !player.isCurrentMediaItemLive) {
                    val url = source.url
                    // Case-insensitive scheme check, so only HTTP and HTTPS sources are measured.
                    if (url.startsWith("http://", true) || url.startsWith("https://", true)) {
                        val now = (session.clock.invoke() as Number).toLong()
                        val positionNowSec = player.currentPosition / 1000.0
                        // Steady means ready (state 3) with playWhenReady, not seeking, and speed
                        // exactly 1.0. Other speeds would distort the buffer trend.
                        val steady = player.playWhenReady && player.playbackState == 3 && !session.seeking &&
                            player.playbackParameters.speed == 1.0f
                        val playing = player.isPlaying
                        val linkStats = session.stats
                        // Prefers measured throughput once at least 5000 ms have played. For
                        // example, 2,500,000 bytes over 10,000 ms gives 20,000,000 bits / 10 s /
                        // 1000 = 2000 kbit/s. Otherwise it falls back to the declared bitrate in
                        // kbit/s, or null.
                        val kbps: Int? = if (linkStats.active) {
                            val bitrate = linkStats.declaredBitrate
                            val bytes = linkStats.bytesNow - linkStats.bytesAtStart
                            val elapsed = linkStats.transferMs
                            when {
                                bytes > 0L && elapsed >= 5000L ->
                                    (bytes * 8.0 / (elapsed / 1000.0) / 1000.0).roundToLong().toInt()
                                bitrate != null && bitrate > 0L -> (bitrate / 1000.0).roundToLong().toInt()
                                else -> null
                            }
                        } else null

                        val gaugeNow = session.allocator?.totalBytesAllocated?.toLong()
                        val excluded = source.live || player.isCurrentMediaItemLive
                        val sample = Sample(now, loaded, bufferSec, positionNowSec, steady, playing, kbps, gaugeNow, excluded)

                        val state = session.estimatorState
                        @Suppress("UNCHECKED_CAST")
                        val modes = session.slowLinkModes as Set<Any?>
                        val previousSamples = state.samples
                        val checkpoint = state.checkpoint

                        // Follow up on the last reconnect: measure how the new connection performs.
                        val checked: Outcome = if (checkpoint == null) {
                            // No reconnect pending, so there is nothing to follow up.
                            Outcome(state)
                        } else {
                            val verdict = checkpoint.verdict
                            val origin = checkpoint.origin
                            // The follow-up continues only while playback is steady and the loaded
                            // counter has not dropped below its value at the reconnect. Otherwise
                            // the checkpoint is dropped with no report.
                            if (steady && !excluded && loaded >= origin.loadedBytes) {
                                val originMs = origin.timeMs
                                val graceMs = checkpoint.graceMs
                                // Without graceMs the grace period counts as already over. With
                                // it, measuring waits until origin time plus grace.
                                val graceOver = !(graceMs != null && now < graceMs + originMs)
                                val baseline = checkpoint.baseline
                                    ?: if (graceOver && loaded > origin.loadedBytes) sample else null
                                if (baseline == null) {
                                    if (now - originMs < 60000L) {
                                        Outcome(state)
                                    } else {
                                        // No usable baseline within 60 s of the reconnect: the
                                        // follow-up is concluded with zero throughput, no rate and
                                        // a negative result.
                                        Estimator.conclude(
                                            state,
                                            RecoveryReport(verdict.timeMs, verdict.mode, verdict.kbps, 0, null, checkpoint.graceMs, false)
                                        )
                                    }
                                } else {
                                    val sinceBaselineMs = now - baseline.timeMs
                                    // The new connection is judged only after 20 s of measurement
                                    // from the baseline.
                                    if (sinceBaselineMs >= 20000L) {
                                        val bytes = loaded - baseline.loadedBytes
                                        val baselineGauge = baseline.gaugeBytes
                                        val rate: Double? = if (baselineGauge != null && gaugeNow != null) {
                                            // With gauges, consumed bytes are loaded bytes minus
                                            // growth in held memory. Loading 30 MB while memory
                                            // grows 6 MB gives 30/24 = 1.25, which passes the 1.15
                                            // threshold.
                                            val consumed = bytes - (gaugeNow - baselineGauge)
                                            if (consumed > 0L) bytes.toDouble() / consumed else null
                                        } else {
                                            val elapsedSec = positionNowSec - baseline.positionSec
                                            // Without gauges, buffer growth plus played time is
                                            // divided by played time. A buffer that rose 5 s over
                                            // 20 s of play gives 25/20 = 1.25.
                                            if (elapsedSec > 1.0) (bufferSec - baseline.bufferSec + elapsedSec) / elapsedSec else null
                                        }
                                        Estimator.conclude(
                                            state,
                                            RecoveryReport(
                                                verdict.timeMs, verdict.mode, verdict.kbps,
                                                Estimator.kbps(bytes, sinceBaselineMs),
                                                rate, checkpoint.graceMs, rate != null && rate >= 1.15
                                            )
                                        )
                                    } else {
                                        // Stores the chosen baseline so later checks measure from
                                        // the same sample.
                                        Outcome(state.copy(checkpoint = checkpoint.copy(baseline = baseline)))
                                    }
                                }
                            } else {
                                Outcome(state.copy(checkpoint = null))
                            }
                        }

                        val afterCheck = checked.state
                        val report = checked.report
                        val complete = checked.complete

                        val outcome: Outcome =
                            if (!excluded && steady && playing && bufferSec.isFinite() && positionNowSec.isFinite()) {
                                val last = previousSamples.lastOrNull()
                                // The old window is kept only if the last sample is 1 to 6000 ms
                                // old and loaded bytes did not go down. Otherwise measuring
                                // restarts from this sample.
                                val continuous = last != null && now - last.timeMs in 1L..6000L && loaded >= last.loadedBytes
                                val samples = ArrayList<Sample>(if (continuous) previousSamples else emptyList())
                                samples.add(sample)
                                // Always evaluates to 30000. The loop keeps at most one sample
                                // older than that.
                                val window = maxOf(30000L, 20000L)
                                while (samples.size >= 2 && samples[1].timeMs <= now - window) {
                                    samples.removeAt(0)
                                }
                                val updated = afterCheck.copy(samples = samples)
                                // No new reconnect is judged while the detector is disabled or a
                                // follow-up is still pending.
                                if (!updated.disabled && updated.checkpoint == null) {
                                    val lastReconnect = updated.lastReconnectMs
                                    // Back off exponentially after each reconnect.
                                    if (lastReconnect != null && now - lastReconnect < (300000L shl updated.backoff)) {
                                        Outcome(updated, report = report, complete = complete)
                                    } else {
                                        val recent = updated.reconnectTimes.filter { now - it < 3600000L }
                                        // At most 8 reconnects per rolling hour. At the cap, the
                                        // list is only pruned to that hour.
                                        if (recent.size >= 8) {
                                            Outcome(updated.copy(reconnectTimes = recent), report = report, complete = complete)
                                        } else {
                                            val trendWindow = Estimator.since(samples, now - 30000L)
                                                .takeIf { now - it.first().timeMs >= 30000L }
                                            var trend: Drain? = null
                                            if (trendWindow != null && trendWindow.size >= 3) {
                                                val first = trendWindow.first()
                                                val lastInWindow = trendWindow.last()
                                                val firstGauge = first.gaugeBytes
                                                val lastGauge = lastInWindow.gaugeBytes
                                                if (firstGauge != null && lastGauge != null) {
                                                    val loadedDelta = lastInWindow.loadedBytes - first.loadedBytes
                                                    val gaugeDelta = lastGauge - firstGauge
                                                    val consumed = loadedDelta - gaugeDelta
                                                    if (consumed > 0L) {
                                                        val ratio = loadedDelta.toDouble() / consumed
                                                        val startMs = trendWindow.first().timeMs
                                                        val times = trendWindow.map { (it.timeMs - startMs) / 1000.0 }
                                                        val buffers = trendWindow.map { it.bufferSec }
                                                        val meanTime = times.average()
                                                        val meanBuffer = buffers.average()
                                                        var sumSquares = 0.0
                                                        var sumProducts = 0.0
                                                        // Least-squares slope of buffered seconds over time.
                                                        for (index in times.indices) {
                                                            val dt = times[index] - meanTime
                                                            sumProducts += (buffers[index] - meanBuffer) * dt
                                                            sumSquares += (times[index] - meanTime) * (times[index] - meanTime)
                                                        }
                                                        // Negated so a falling buffer gives a positive drain
                                                        // rate. A buffer losing 0.05 s each second gives
                                                        // 0.05.
                                                        val drainRate = -(if (sumSquares > 0.0) sumProducts / sumSquares else 0.0)
                                                        // All three must hold. Loading must trail
                                                        // consumption by at least 3%. Memory must drop by at
                                                        // least 4,000,000 bytes or 2% of the starting gauge,
                                                        // whichever is larger (a 300,000,000 gauge needs
                                                        // 6,000,000). The buffer must drain at 0.02 s/s or
                                                        // more.
                                                        val draining = ratio <= 0.97 &&
                                                            gaugeDelta <= -maxOf(4000000L, (firstGauge * 0.02).toLong()) &&
                                                            drainRate >= 0.02
                                                        trend = Drain(
                                                            ratio, gaugeDelta, drainRate,
                                                            Estimator.kbps(loadedDelta, lastInWindow.timeMs - first.timeMs),
                                                            draining
                                                        )
                                                    }
                                                }
                                            }

                                            var verdict: Verdict? = null
                                            val drain = DrainMode.DRAIN
                                            if (drain in modes && trend != null && trend.confirmed) {
                                                val ahead = sample.bufferSec
                                                // Fires when the buffer would run out within 300 s
                                                // at the trend's rate, or holds at most 45 s, but
                                                // not when it is already under the minimum buffer
                                                // plus 10 s. For example, minBufferMs 15000 needs at
                                                // least 25 s ahead.
                                                if ((ahead / trend.slope <= 300.0 || ahead <= 45.0) &&
                                                    !(ahead < updated.minBufferMs / 1000.0 + 10.0)
                                                ) {
                                                    verdict = Verdict(sample.timeMs, drain, ahead, trend.kbps, trend.rho, trend.rho, trend.slope)
                                                }
                                            }
                                            // Tried only when the drain mode gave no verdict and
                                            // the collapse mode is enabled.
                                            if (verdict == null && DrainMode.COLLAPSE in modes) {
                                                val recentSamples = Estimator.since(samples, now - 20000L)
                                                val oldest = recentSamples.first()
                                                val spanMs = now - oldest.timeMs
                                                if (spanMs >= 20000L) {
                                                    val overall = Estimator.progressRatio(oldest, sample)
                                                    if (overall != null) {
                                                        // The sample closest to the middle of the span
                                                        // splits it into two halves. Each half and the whole
                                                        // span must show a progress ratio below 0.65.
                                                        val midMs = spanMs / 2L + oldest.timeMs
                                                        val middle = recentSamples.minBy { abs(it.timeMs - midMs) }
                                                        val ratios = listOf(
                                                            Estimator.progressRatio(oldest, middle),
                                                            Estimator.progressRatio(middle, sample)
                                                        )
                                                        val bufferDrop = oldest.bufferSec - bufferSec
                                                        // Also requires the buffer to have fallen at least 2
                                                        // s and still hold 10 s or more.
                                                        if (overall < 0.65 && ratios.all { it != null && it < 0.65 } &&
                                                            bufferDrop >= 2.0 && bufferSec >= 10.0
                                                        ) {
                                                            verdict = Verdict(
                                                                sample.timeMs, DrainMode.COLLAPSE, sample.bufferSec,
                                                                Estimator.kbps(loaded - middle.loadedBytes, now - middle.timeMs),
                                                                overall, trend?.rho, trend?.slope
                                                            )
                                                        }
                                                    }
                                                }
                                            }

                                            if (verdict == null) {
                                                Outcome(updated, report = report, complete = complete)
                                            } else {
                                                // A verdict clears the window, stamps the reconnect
                                                // time and opens a checkpoint with this sample as
                                                // origin. The next checks then follow up on the new
                                                // connection.
                                                Outcome(
                                                    updated.copy(
                                                        samples = emptyList(),
                                                        lastReconnectMs = now,
                                                        reconnectTimes = recent + now,
                                                        checkpoint = CheckpointState(verdict, sample, null, null)
                                                    ),
                                                    verdict, report, complete
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    Outcome(updated, report = report, complete = complete)
                                }
                            } else {
                                Outcome(afterCheck.copy(samples = emptyList()), report = report, complete = complete)
                            }

                        // Called on every check that reaches the estimator, with or without a
                        // verdict or report.
                        session.estimatorState = outcome.state
                        session.onConnectionSlow(outcome)
                        val verdict = outcome.verdict
                        if (verdict != null) {
                            // Locale.ROOT keeps a dot as the decimal separator whatever the device
                            // locale. drainText stays null when the verdict has no drain rate.
                            val drainText = verdict.drainRate?.let { String.format(Locale.ROOT, "%.3f", it.toDouble()) }
                            val ratioText = String.format(Locale.ROOT, "%.2f", verdict.ratio)
                            val aheadText = String.format(Locale.ROOT, "%.1f", verdict.aheadSec)
                            Log.i(
                                "LumenBuffer",
                                "slow link (${verdict.mode.label}): ${verdict.kbps} kbit/s, ratio $ratioText, drain $drainText s/s, $aheadText s ahead, reconnecting"
                            )

                            val eventStats = session.stats
                            val events = eventStats.reconnects
                            if (eventStats.active) {
                                val eventMs = (eventStats.clock.invoke() as Number).toLong()
                                eventStats.lastMark = eventMs
                                eventStats.reconnectCount++
                                val atSec = ((eventMs - eventStats.startedAt) / 1000L).toInt()
                                val aheadRounded = (verdict.aheadSec * 10.0).roundToLong() / 10.0
                                val trendRatio = verdict.trendRatio?.let {
                                    val value = it.toDouble()
                                    // Rounded to two decimals; non-finite values are recorded as
                                    // 0.0.
                                    if (value.isFinite()) (value * 100.0).roundToLong() / 100.0 else 0.0
                                }
                                val drainRounded = verdict.drainRate?.let {
                                    val value = it.toDouble()
                                    if (value.isFinite()) (value * 1000.0).roundToLong() / 1000.0 else 0.0
                                }
                                val entry = HistoryRecord(
                                    atSec, aheadRounded, verdict.kbps, null, null, verdict.mode.label,
                                    trendRatio, drainRounded, null, null, null, null, null, null
                                )
                                val event = HistoryItem(entry)
                                events.add(event)
                                // Keeps only the 8 newest reconnect events.
                                if (events.size > 8) {
                                    events.removeAt(0)
                                }
                            }

                            session.lastEvent.set(null)
                            // Reset to 0 below if the pool refuses the close.
                            session.reconnectStartedAt.set((session.clock.invoke() as Number).toLong())
                            session.recordEvent(StateReason.SLOW)

                            // Close every pooled connection so the next request opens a fresh link.
                            val pool = session.connectionPool
                            val onClosed = LinkClosed(session)
                            // Ref holders let values set inside the synchronized block reach the
                            // executor task.
                            val pending = Ref.ObjectRef<List<PooledConnection>>()
                            val closingKeys = Ref.ObjectRef<Set<String>>()
                            val epoch = Ref.LongRef()
                            val keys: Set<String>? = synchronized(pool.lock) {
                                // Only an idle pool starts closing. If a close is already running,
                                // this verdict closes nothing.
                                if (pool.state == PoolState.IDLE) {
                                    pool.state = PoolState.CLOSING
                                    // The bumped generation is passed to drain with the snapshot
                                    // of connections.
                                    epoch.element = ++pool.generation
                                    pool.activeTasks.incrementAndGet()
                                    pending.element = pool.connections.toList()
                                    // Connections are taken out under the lock before the pool
                                    // leaves it, so new requests cannot reuse them.
                                    pool.connections.clear()
                                    val connectionKeys = pending.element.map { it.request.source.key }
                                    val merged = connectionKeys.toSet() + pool.registry.keysFor(pending.element)
                                    // Keys come from the taken connections, from the registry's
                                    // keys for them, and from the current key when it is set.
                                    val set = merged + listOfNotNull(pool.currentKey)
                                    closingKeys.element = set
                                    pool.closingKeys = set
                                    pool.onClosed = onClosed
                                    pool.aborted = false
                                    set
                                } else {
                                    null
                                }
                            }
                            if (keys == null) {
                                session.reconnectStartedAt.set(0L)
                            } else {
                                val registry = pool.registry
                                synchronized(registry.lock) {
                                    for (key in keys) {
                                        // Each closing key's count goes up by one, under the
                                        // registry's own lock.
                                        registry.counts[key] = (registry.counts[key] ?: 0) + 1
                                    }
                                }
                                // The actual closing runs off this coroutine on the pool's
                                // executor.
                                pool.executor.value.execute { pool.drain(pending.element, epoch.element) }
                            }
                        }
                    }
                }
            }
        }
    }
}
