/*
 * Picks which track of a group to load next for adaptive media3 playback, and how many queued
 * chunks to keep. estimateBandwidth() turns the meter's estimate into a usable bitrate, and
 * getIdealIndex() maps that bitrate to the first track in order that fits. updateSelectedTrack()
 * adds buffer-based hysteresis before it changes selectedIndex. evaluateQueueSize() discards
 * queued lower-quality chunks once enough media is buffered, and uses lastListUpdateMs and
 * previousItem to run at most about once a second. Both evaluation methods read the speed set by
 * onPlaybackSpeed(), and enable() resets the rate limit.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.source.chunk.MediaChunk;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.AdaptationCheckpoint;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

public final class AdaptiveTrackSelection extends BaseTrackSelection {
    /**
     * Checkpoints pairing a total bandwidth with an allocated one, read in order by
     * estimateBandwidth(); when empty, the scaled estimate is used as is.
     */
    public final ImmutableList bandwidthSamples;

    public final short maxWidth;

    public final short maxHeight;

    /**
     * Share of the measured bitrate treated as usable, so an estimate of 10,000,000 bps becomes
     * 7,000,000.
     */
    public final float bandwidthFraction;

    /**
     * Caps the buffer needed to switch up at 0.75 of the available duration, less one chunk.
     */
    public final float bufferedFractionToLiveEdge;

    public final BandwidthMeter bandwidthMeter;

    public final Clock clock;

    /**
     * Starts at 0, which updateSelectedTrack() takes as its first call; after that it holds 1, 3
     * or the reason carried by the last queued chunk.
     */
    public int selectionReason;

    public int selectedIndex;
    /**
     * Last queued chunk seen by the previous full evaluateQueueSize() run; an unchanged tail lets
     * that method skip re-evaluation.
     */
    public MediaChunk previousItem;
    public long lastListUpdateMs;
    /**
     * Once at least this much is buffered, updateSelectedTrack() refuses to move to a
     * lower-bitrate track.
     */
    public final long maxDurationForQualityDecreaseUs;
    /**
     * Buffer needed before moving to a higher-bitrate track; it may be lowered when an available
     * duration is known.
     */
    public final long minDurationForQualityIncreaseUs;
    /**
     * Chunks starting less than this much media time ahead of the playback position are never
     * discarded.
     */
    public final long minDurationToRetainAfterDiscardUs;
    /**
     * Divides the bandwidth estimate and converts playout time to media time in both evaluation
     * methods.
     */
    public float playbackSpeed;

    public AdaptiveTrackSelection(TrackGroup trackGroup, int[] tracks, BandwidthMeter bandwidthMeter, ImmutableList samples) {
        super(trackGroup, tracks, 0);
        this.bandwidthMeter = bandwidthMeter;
        this.minDurationForQualityIncreaseUs = 10000000L;
        this.maxDurationForQualityDecreaseUs = 25000000L;
        this.minDurationToRetainAfterDiscardUs = 25000000L;
        // With 1279 by 719, evaluateQueueSize() only discards chunks whose known size is below 1280 by 720.
        this.maxWidth = (short) 1279;
        this.maxHeight = (short) 719;
        this.bandwidthFraction = 0.7f;
        this.bufferedFractionToLiveEdge = 0.75f;
        this.bandwidthSamples = ImmutableList.copyOf(samples);
        this.clock = Clock.DEFAULT;
        this.playbackSpeed = 1.0f;
        this.selectionReason = 0;
        // This sentinel means no update has happened yet, so the next evaluateQueueSize() always does a full
        // evaluation.
        this.lastListUpdateMs = C.TIME_UNSET;
    }

    public final long estimateBandwidth() {
        // Each step truncates to long: at 10,000,000 bps and speed 2.0, scaling gives 7,000,000
        // and dividing gives 3,500,000.
        long bandwidth = (long) ((long) (this.bandwidthMeter.getBitrateEstimate() * this.bandwidthFraction) / this.playbackSpeed);
        ImmutableList samples = this.bandwidthSamples;
        if (samples.isEmpty()) {
            return bandwidth;
        }
        // Finds the first checkpoint from index 1 whose total is not below the estimate, stopping
        // at the last one so that a pair always exists.
        int i = 1;
        while (i < samples.size() - 1 && ((AdaptationCheckpoint) samples.get(i)).totalBandwidth < bandwidth) {
            i++;
        }
        AdaptationCheckpoint previous = (AdaptationCheckpoint) samples.get(i - 1);
        AdaptationCheckpoint next = (AdaptationCheckpoint) samples.get(i);
        long previousBandwidth = previous.totalBandwidth;
        // Linear interpolation: between (2,000,000 → 1,000,000) and (8,000,000 → 4,000,000), an
        // estimate of 5,000,000 gives a fraction of 0.5 and returns 2,500,000. Estimates outside
        // the checkpoint range extrapolate, because the fraction can drop below 0 or rise above 1.
        float fraction = (float) (bandwidth - previousBandwidth) / (next.totalBandwidth - previousBandwidth);
        long previousAllocation = previous.allocatedBandwidth;
        return previousAllocation + ((long) (fraction * (next.allocatedBandwidth - previousAllocation)));
    }

    // Formats are ordered by decreasing bitrate, so the first one that fits is the best one.
    public final int getIdealIndex(long nowMs, long bandwidth) {
        int lowestIndex = 0;
        for (int i = 0; i < this.length; i++) {
            // Long.MIN_VALUE turns off the isTrackExcluded() check. Otherwise tracks for which it is true are
            // skipped, and if none fits, the last track not skipped is returned (0 if all are
            // skipped).
            if (nowMs == Long.MIN_VALUE || !isTrackExcluded(i, nowMs)) {
                // Example: with bitrates 5,000,000, 2,500,000 and 1,000,000, a bandwidth of
                // 3,000,000 returns 1; with 500,000 none fits and 2 is returned.
                if (getFormat(i).bitrate <= bandwidth) {
                    return i;
                }
                lowestIndex = i;
            }
        }
        return lowestIndex;
    }

    /**
     * Sums the allocations, then gives each non-null builder a checkpoint of that total and of the
     * allocation at the same index. For example, allocations of 1,000,000 and 3,000,000 add
     * (4,000,000, 1,000,000) and (4,000,000, 3,000,000).
     */
    public static void notifyBandwidthSamples(ArrayList builders, long[] allocations) {
        long total = 0;
        for (long allocation : allocations) {
            total += allocation;
        }
        for (int i = 0; i < builders.size(); i++) {
            ImmutableList.Builder builder = (ImmutableList.Builder) builders.get(i);
            if (builder != null) {
                builder.add(new AdaptationCheckpoint(total, allocations[i]));
            }
        }
    }

    /**
     * Duration of the last queued chunk, or C.TIME_UNSET when the queue is empty or either bound
     * is unset; a chunk from 4,000,000 to 6,000,000 µs gives 2,000,000.
     */
    public static long getLastChunkDurationUs(List queue) {
        if (!queue.isEmpty()) {
            Chunk lastChunk = (MediaChunk) Iterables.getLast(queue);
            long startTimeUs = lastChunk.startTimeUs;
            if (startTimeUs != C.TIME_UNSET) {
                long endTimeUs = lastChunk.endTimeUs;
                if (endTimeUs != C.TIME_UNSET) {
                    return endTimeUs - startTimeUs;
                }
            }
        }
        return C.TIME_UNSET;
    }

    @Override
    public final void enable() {
        // Clearing the timestamp makes the next evaluateQueueSize() skip its one-second throttle.
        this.lastListUpdateMs = C.TIME_UNSET;
        this.previousItem = null;
    }

    @Override
    public final void disable() {
        this.previousItem = null;
    }

    @Override
    public final int evaluateQueueSize(long playbackPositionUs, List queue) {
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long lastUpdateMs = this.lastListUpdateMs;
        // Within one second of the last full run, the queue is kept whole when it is empty or its
        // tail is the recorded chunk; a new tail chunk forces an early re-evaluation.
        if (lastUpdateMs != C.TIME_UNSET && elapsedRealtime - lastUpdateMs < 1000 && (queue.isEmpty() || ((MediaChunk) Iterables.getLast(queue)).equals(this.previousItem))) {
            return queue.size();
        }
        this.lastListUpdateMs = elapsedRealtime;
        // Recorded before the empty check, so an empty queue resets previousItem to null.
        this.previousItem = queue.isEmpty() ? null : (MediaChunk) Iterables.getLast(queue);
        if (queue.isEmpty()) {
            return 0;
        }
        int size = queue.size();
        // Measured to the start of the last chunk: 30,000,000 µs ahead at speed 1.0 passes the
        // 25,000,000 µs limit, so discarding is considered.
        long playoutDurationUs = ((MediaChunk) queue.get(size - 1)).startTimeUs - playbackPositionUs;
        long mediaDurationUs = Util.getMediaDurationForPlayoutDuration(playoutDurationUs, this.playbackSpeed);
        long minRetainUs = this.minDurationToRetainAfterDiscardUs;
        if (mediaDurationUs < minRetainUs) {
            return size;
        }
        getLastChunkDurationUs(queue);
        int idealIndex = getIdealIndex(elapsedRealtime, estimateBandwidth());
        Format idealFormat = getFormat(idealIndex);
        // The return value is the number of chunks kept. The first chunk that is far enough ahead,
        // has known dimensions within the limits, and has lower bitrate and height than the ideal
        // format is dropped along with every chunk after it.
        for (int i = 0; i < size; i++) {
            Chunk chunk = (MediaChunk) queue.get(i);
            Format format = chunk.trackFormat;
            long chunkPlayoutUs = chunk.startTimeUs - playbackPositionUs;
            if (Util.getMediaDurationForPlayoutDuration(chunkPlayoutUs, this.playbackSpeed) >= minRetainUs && format.bitrate < idealFormat.bitrate && format.height != -1 && format.height <= this.maxHeight && format.width != -1 && format.width <= this.maxWidth && format.height < idealFormat.height) {
                return i;
            }
        }
        return size;
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final int getSelectionReason() {
        return this.selectionReason;
    }

    @Override
    public final Object getSelectionData() {
        return null;
    }

    @Override
    public final void onPlaybackSpeed(float speed) {
        this.playbackSpeed = speed;
    }

    @Override
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] iterators) {
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long chunkDurationUs;
        int currentIndex = this.selectedIndex;
        // The chunk duration comes from the selected track's iterator, else from the first
        // iterator that has a chunk, else from the last queued chunk; next() advances each
        // iterator it is called on.
        if (currentIndex < iterators.length && iterators[currentIndex].next()) {
            MediaChunkIterator iterator = iterators[this.selectedIndex];
            chunkDurationUs = iterator.getChunkEndTimeUs() - iterator.getChunkStartTimeUs();
        } else {
            int length = iterators.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    chunkDurationUs = getLastChunkDurationUs(queue);
                    break;
                }
                MediaChunkIterator iterator = iterators[i];
                if (iterator.next()) {
                    chunkDurationUs = iterator.getChunkEndTimeUs() - iterator.getChunkStartTimeUs();
                    break;
                }
                i++;
            }
        }
        long estimateBandwidth = estimateBandwidth();
        int reason = this.selectionReason;
        // First call after construction: take the ideal track directly, with no buffer checks, and
        // store reason 1.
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
            // When the last queued chunk's format belongs to this selection, its track and its
            // reason become the baseline instead of selectedIndex.
            queueIndex = indexOf(((MediaChunk) Iterables.getLast(queue)).trackFormat);
        }
        if (queueIndex != -1) {
            reason = ((MediaChunk) Iterables.getLast(queue)).trackSelectionReason;
            previousIndex = queueIndex;
        }
        int idealIndex = getIdealIndex(elapsedRealtime, estimateBandwidth);
        // If isTrackExcluded() is true for the baseline track, the ideal track is taken without the buffer
        // checks.
        if (idealIndex != previousIndex && !isTrackExcluded(previousIndex, elapsedRealtime)) {
            long minDurationForIncreaseUs = this.minDurationForQualityIncreaseUs;
            if (availableDurationUs != C.TIME_UNSET) {
                if (chunkDurationUs != C.TIME_UNSET) {
                    availableDurationUs -= chunkDurationUs;
                }
                // Example: 8,000,000 µs available minus a 2,000,000 µs chunk, times 0.75, gives
                // 4,500,000, which is below the 10,000,000 default.
                minDurationForIncreaseUs = Math.min((long) (availableDurationUs * this.bufferedFractionToLiveEdge), minDurationForIncreaseUs);
            }
            // Lower indices mean higher bitrate. Switching up needs bufferedDurationUs of at least
            // minDurationForIncreaseUs, and switching down is refused at 25,000,000 µs or more
            // buffered; so with 4,500,000 required and 3,000,000 buffered, the baseline stays.
            if (idealIndex < previousIndex && bufferedDurationUs < minDurationForIncreaseUs
                    || idealIndex > previousIndex && bufferedDurationUs >= this.maxDurationForQualityDecreaseUs) {
                idealIndex = previousIndex;
            }
        }
        // Reason 3 marks an actual change; otherwise the baseline's reason is kept.
        this.selectionReason = idealIndex != previousIndex ? 3 : reason;
        this.selectedIndex = idealIndex;
    }
}
