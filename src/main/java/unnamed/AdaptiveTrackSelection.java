package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses one track of the group from a bandwidth estimate and holds the current choice until the
 * buffered duration justifies a switch.
 */
public final class AdaptiveTrackSelection extends ar {
    public final ly1 bandwidthSamples;

    public final short maxWidth;

    public final short maxHeight;

    public final float bandwidthFraction;

    public final float bufferedFractionToLiveEdge;

    public final wq0 bandwidthMeter;

    public final sx4 clock;

    public int selectionReason;

    public int selectedIndex;
    public as2 previousItem;
    public long lastListUpdateMs;
    public final long maxDurationForQualityDecreaseUs;
    public final long minDurationForQualityIncreaseUs;
    public final long minDurationToRetainAfterDiscardUs;
    public float playbackSpeed;

    public AdaptiveTrackSelection(s55 trackGroup, int[] tracks, wq0 bandwidthMeter, ly1 samples) {
        super(0, trackGroup, tracks);
        this.bandwidthMeter = bandwidthMeter;
        // Durations are in microseconds: 10 s before switching up, 25 s of buffer that blocks
        // switching down, and 25 s kept after a discard.
        this.minDurationForQualityIncreaseUs = 10000000L;
        this.maxDurationForQualityDecreaseUs = 25000000L;
        this.minDurationToRetainAfterDiscardUs = 25000000L;
        // With 1279 by 719, h() only discards chunks whose known size is below 1280 by 720.
        this.maxWidth = (short) 1279;
        this.maxHeight = (short) 719;
        this.bandwidthFraction = 0.7f;
        this.bufferedFractionToLiveEdge = 0.75f;
        this.bandwidthSamples = ly1.k(samples);
        this.clock = sx4.a;
        this.playbackSpeed = 1.0f;
        this.selectionReason = 0;
        // This sentinel means no update has happened yet, so the next h() always does a full
        // evaluation.
        this.lastListUpdateMs = -9223372036854775807L;
    }

    public final long estimateBandwidth() {
        // The meter estimate is scaled by 0.7 and divided by playback speed; 10,000,000 at speed
        // 2.0 gives 3,500,000.
        long bandwidth = (long) ((long) (this.bandwidthMeter.e() * this.bandwidthFraction) / this.playbackSpeed);
        ly1 samples = this.bandwidthSamples;
        if (samples.isEmpty()) {
            return bandwidth;
        }
        // The search stops at size - 1, so next is always in range. An estimate outside the sample
        // range is extrapolated from the end pair.
        int i = 1;
        while (i < samples.size() - 1 && ((e6) samples.get(i)).a < bandwidth) {
            i++;
        }
        e6 previous = (e6) samples.get(i - 1);
        e6 next = (e6) samples.get(i);
        long previousBandwidth = previous.a;
        // Samples (0, 0), (1000, 200), (3000, 600) with bandwidth 2000 give i = 2, fraction 0.5
        // and a result of 400.
        float fraction = (float) (bandwidth - previousBandwidth) / (next.a - previousBandwidth);
        long previousAllocation = previous.b;
        return previousAllocation + ((long) (fraction * (next.b - previousAllocation)));
    }

    // Formats are ordered by decreasing bitrate, so the first one that fits is the best one.
    public final int getIdealIndex(long nowMs, long bandwidth) {
        int lowestIndex = 0;
        for (int i = 0; i < this.b; i++) {
            // Long.MIN_VALUE turns off the c() check. Otherwise tracks for which c() is true are
            // skipped, and if none fits, the last track not skipped is returned (0 if all are
            // skipped).
            if (nowMs == Long.MIN_VALUE || !c(i, nowMs)) {
                if (this.d[i].k <= bandwidth) {
                    return i;
                }
                lowestIndex = i;
            }
        }
        return lowestIndex;
    }

    /**
     * Each non-null builder receives the total of all allocations paired with its own entry, so
     * allocations needs at least builders.size() entries.
     */
    public static void notifyBandwidthSamples(ArrayList builders, long[] allocations) {
        long total = 0;
        for (long allocation : allocations) {
            total += allocation;
        }
        for (int i = 0; i < builders.size(); i++) {
            hy1 builder = (hy1) builders.get(i);
            if (builder != null) {
                ((cy1) builder).c(new e6(total, allocations[i]));
            }
        }
    }

    /**
     * Returns the unset sentinel when the queue is empty or when the last chunk lacks a start or
     * end time.
     */
    public static long getLastChunkDurationUs(List queue) {
        if (!queue.isEmpty()) {
            u90 lastChunk = (as2) g95.O(queue);
            long startTimeUs = lastChunk.q;
            if (startTimeUs != -9223372036854775807L) {
                long endTimeUs = lastChunk.r;
                if (endTimeUs != -9223372036854775807L) {
                    return endTimeUs - startTimeUs;
                }
            }
        }
        return -9223372036854775807L;
    }

    @Override
    public final void e() {
        // Clearing the timestamp makes the next h() skip its one-second throttle.
        this.lastListUpdateMs = -9223372036854775807L;
        this.previousItem = null;
    }

    @Override
    public final void i() {
        this.previousItem = null;
    }

    @Override
    public final int h(long playbackPositionUs, List queue) {
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long lastUpdateMs = this.lastListUpdateMs;
        // Re-evaluates at most once per 1000 ms unless the last queued chunk has changed.
        // Returning queue.size() keeps every chunk.
        if (lastUpdateMs != -9223372036854775807L && elapsedRealtime - lastUpdateMs < 1000 && (queue.isEmpty() || ((as2) g95.O(queue)).equals(this.previousItem))) {
            return queue.size();
        }
        this.lastListUpdateMs = elapsedRealtime;
        this.previousItem = queue.isEmpty() ? null : (as2) g95.O(queue);
        if (queue.isEmpty()) {
            return 0;
        }
        int size = queue.size();
        // This is the distance from the playback position to the start of the last chunk, adjusted
        // by playback speed. Under 25 s nothing is discarded.
        long playoutDurationUs = ((as2) queue.get(size - 1)).q - playbackPositionUs;
        long mediaDurationUs = zc5.E(this.playbackSpeed, playoutDurationUs);
        long minRetainUs = this.minDurationToRetainAfterDiscardUs;
        if (mediaDurationUs < minRetainUs) {
            return size;
        }
        getLastChunkDurationUs(queue);
        int idealIndex = getIdealIndex(elapsedRealtime, estimateBandwidth());
        uh1 idealFormat = this.d[idealIndex];
        for (int i = 0; i < size; i++) {
            u90 chunk = (as2) queue.get(i);
            uh1 format = chunk.n;
            long chunkPlayoutUs = chunk.q - playbackPositionUs;
            // The queue is cut at the first chunk that starts at least 25 s ahead, has a lower
            // bitrate and height than the ideal format, and has a known size within the limits.
            if (zc5.E(this.playbackSpeed, chunkPlayoutUs) >= minRetainUs && format.k < idealFormat.k && format.x != -1 && format.x <= this.maxHeight && format.w != -1 && format.w <= this.maxWidth && format.x < idealFormat.x) {
                return i;
            }
        }
        return size;
    }

    @Override
    public final int n() {
        return this.selectedIndex;
    }

    @Override
    public final int m() {
        return this.selectionReason;
    }

    @Override
    public final Object r() {
        return null;
    }

    @Override
    public final void q(float speed) {
        this.playbackSpeed = speed;
    }

    @Override
    public final void g(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, bs2[] iterators) {
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long chunkDurationUs;
        int currentIndex = this.selectedIndex;
        // The chunk duration comes from the selected track's iterator, else from the first
        // iterator that has a next chunk, else from the last queued chunk.
        if (currentIndex < iterators.length && iterators[currentIndex].next()) {
            bs2 iterator = iterators[this.selectedIndex];
            chunkDurationUs = iterator.c() - iterator.j();
        } else {
            int length = iterators.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    chunkDurationUs = getLastChunkDurationUs(queue);
                    break;
                }
                bs2 iterator = iterators[i];
                if (iterator.next()) {
                    chunkDurationUs = iterator.c() - iterator.j();
                    break;
                }
                i++;
            }
        }
        long estimateBandwidth = estimateBandwidth();
        int reason = this.selectionReason;
        // On the first call there is nothing to hold, so the ideal track is taken directly and the
        // reason becomes 1.
        if (reason == 0) {
            this.selectionReason = 1;
            this.selectedIndex = getIdealIndex(elapsedRealtime, estimateBandwidth);
            return;
        }
        int previousIndex = this.selectedIndex;
        int queueIndex;
        if (queue.isEmpty()) {
            queueIndex = -1;
        } else {
            queueIndex = o(((as2) g95.O(queue)).n);
        }
        // When the last queued chunk's format is in this group, it becomes the baseline and
        // supplies the reason.
        if (queueIndex != -1) {
            reason = ((as2) g95.O(queue)).o;
            previousIndex = queueIndex;
        }
        int idealIndex = getIdealIndex(elapsedRealtime, estimateBandwidth);
        // If c() is true for the baseline track, the ideal track is taken without the buffer
        // checks.
        if (idealIndex != previousIndex && !c(previousIndex, elapsedRealtime)) {
            long minDurationForIncreaseUs = this.minDurationForQualityIncreaseUs;
            if (availableDurationUs != -9223372036854775807L) {
                if (chunkDurationUs != -9223372036854775807L) {
                    availableDurationUs -= chunkDurationUs;
                }
                // With 12 s available and 2 s chunks, (12 − 2) × 0.75 = 7.5 s, which replaces the
                // 10 s minimum.
                minDurationForIncreaseUs = Math.min((long) (availableDurationUs * this.bufferedFractionToLiveEdge), minDurationForIncreaseUs);
            }
            // A lower index means a higher bitrate: switching up needs enough buffer, and
            // switching down is held while at least 25 s is buffered.
            if (idealIndex < previousIndex && bufferedDurationUs < minDurationForIncreaseUs
                    || idealIndex > previousIndex && bufferedDurationUs >= this.maxDurationForQualityDecreaseUs) {
                idealIndex = previousIndex;
            }
        }
        // Reason 3 marks an actual switch; otherwise the previous reason is kept.
        this.selectionReason = idealIndex != previousIndex ? 3 : reason;
        this.selectedIndex = idealIndex;
    }
}
