/*
 * Turns ExoPlayer listener callbacks into updates of the PlaybackController's shared state, and
 * most callbacks publish a new LoadState to controller.stateFlow through a compareAndSet retry
 * loop. Playback-state changes also drive startup and rebuffer timing in both statsCollector and
 * stats. The first ready state while playbackStarted is false also records the source and endpoint
 * that worked in loadInfo and clears its retry fields. Player errors are mapped to a Message plus
 * an optional HTTP status and passed to controller.onError. Track changes rebuild the audio and
 * text options, video quality and aspect ratio, feed format details into stats, then reapply any
 * saved audio or text track choice.
 */
package unnamed;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PlayerEventListener implements Player.Listener {
    /**
     * This is the shared owner of the player, stateFlow, both stats trackers and the load
     * bookkeeping that the callbacks read and update.
     */
    public final PlaybackController controller;

    public PlayerEventListener(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Re-reads and rebuilds the copy until compareAndSet accepts it for the value it was built
        // from. Every state update in this class repeats this pattern.
        while (true) {
            MutableStateFlow mutableStateFlow = this.controller.stateFlow;
            Object value = mutableStateFlow.getValue();
            // Only playWhenReady comes from the callback. Because the copy is built from the value
            // just read, an update made by another thread between getValue and compareAndSet makes
            // this attempt fail and retry instead of being lost.
            if (mutableStateFlow.compareAndSet(value, LoadState.copy((LoadState) value, playWhenReady, false, false, false, null, null, null, null, null, null, null, null, null, null, 262141))) {
                return;
            }
        }
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        while (true) {
            MutableStateFlow mutableStateFlow = this.controller.stateFlow;
            Object value = mutableStateFlow.getValue();
            if (mutableStateFlow.compareAndSet(value, LoadState.copy((LoadState) value, false, isLoading, false, false, null, null, null, null, null, null, null, null, null, null, 262127))) {
                return;
            }
        }
    }

    /**
     * Handles buffering, ready and ended. A null player ignores every state.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        PlaybackController playbackController = this.controller;
        ExoPlayer exoPlayer = playbackController.player;
        if (exoPlayer == null) {
            return;
        }
        // The nested checks route each state. STATE_BUFFERING goes to the rebuffer branch at the
        // end and STATE_READY to the startup or rebuffer-end branch. STATE_ENDED goes to a single
        // state update, while STATE_IDLE and any other value change nothing.
        if (playbackState != Player.STATE_BUFFERING) {
            if (playbackState != Player.STATE_READY) {
                if (playbackState == Player.STATE_ENDED) {
                    while (true) {
                        MutableStateFlow mutableStateFlow = playbackController.stateFlow;
                        Object value = mutableStateFlow.getValue();
                        // The ended state only publishes a copy with true in the fourth boolean
                        // position, and no stats are touched.
                        if (mutableStateFlow.compareAndSet(value, LoadState.copy((LoadState) value, false, false, false, true, null, null, null, null, null, null, null, null, null, null, 262031))) {
                            return;
                        }
                    }
                }
                return;
            }
            // Reaching ready ends any seek, so the next buffering counts as a rebuffer again.
            playbackController.seeking = false;
            // This stays null unless startup follows a retry, and then the published state keeps
            // its previous retryState.
            RetryState retryState = null;
            // The first 3 before playbackStarted is treated as startup: it sets playbackStarted, records
            // startup once, records the retry label and the working source, then resets the load
            // info. Every later 3 only ends a rebuffer.
            if (!playbackController.playbackStarted) {
                playbackController.playbackStarted = true;
                // The controller's attempt counter is reset once a source has actually played.
                playbackController.attempts = 0;
                StatsCollector statsCollector = playbackController.statsCollector;
                // Startup time is recorded under the collector's lock and only once, because
                // startupTimeMs is written only while it is null and only when a title is set. For
                // example, startedAt 1000 and a clock reading of 3500 store 2500.
                synchronized (statsCollector) {
                    if (statsCollector.title != null && statsCollector.startupTimeMs == null) {
                        statsCollector.startupTimeMs = ((Number) statsCollector.clock.invoke()).longValue() - statsCollector.startedAt;
                    }
                }
                BandwidthTracker stats = playbackController.stats;
                // The bandwidth tracker records time to the first ready state the same way, only
                // while it is active and only once.
                if (stats.active && stats.firstFrameMs == null) {
                    stats.firstFrameMs = ((Number) stats.clock.invoke()).longValue() - stats.startedAt;
                }
                LoadInfo loadInfo = playbackController.loadInfo;
                Number retryAttempt = loadInfo.retryAttempt;
                // A non-null retryAttempt means this start came after a retry, and the label built
                // below names the stage that failed plus its host, where one is known.
                if (retryAttempt != null) {
                    int attempt = retryAttempt.intValue();
                    LoadStage failedStage = loadInfo.failedStage;
                    boolean failedWasWaiting = loadInfo.waiting;
                    // This is the ordinal plus one, or -1 when no stage failed. The values -1 and
                    // 6 pick no host, 1 to 5 each read a different loadInfo field, and any other
                    // value throws NoWhenBranchMatchedException.
                    int stageIndex = failedStage == null ? -1 : failedStage.ordinal() + 1;
                    String host = null;
                    String label;
                    if (stageIndex != -1 && stageIndex != 6) {
                        if (stageIndex == 1) {
                            host = loadInfo.sourceUrl;
                        } else if (stageIndex == 2 || stageIndex == 3) {
                            Endpoint currentEndpoint = loadInfo.currentEndpoint;
                            if (currentEndpoint != null) {
                                host = currentEndpoint.name;
                            }
                        } else if (stageIndex == 4) {
                            HostInfo hostInfo = loadInfo.hostInfo;
                            if (hostInfo != null) {
                                host = hostInfo.provider;
                            }
                        } else if (stageIndex == 5) {
                            HostInfo hostInfo = loadInfo.hostInfo;
                            if (hostInfo != null) {
                                // For example, the hostname "cdn.edge.net" yields "net", and a
                                // hostname with no dot is kept whole.
                                String hostname = hostInfo.hostname;
                                if (hostname != null) {
                                    // keep only the part after the last dot
                                    host = StringsKt.substringAfterLast(hostname, '.', hostname);
                                }
                            }
                        } else {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                    }
                    if (failedStage == null) {
                        // Without a failed stage, the label only tells whether the failure was a
                        // wait or a retry.
                        label = failedWasWaiting ? "wait" : "retry";
                    } else {
                        label = failedStage.label;
                        // DIRECT_SOURCE never gets a host suffix. Other stages append ':' and the
                        // lowercased host when it is non-empty, so stage label "L" with host
                        // "Edge" becomes "L:edge".
                        if (failedStage != LoadStage.DIRECT_SOURCE && host != null && host.length() != 0) {
                            label = label + ':' + host.toLowerCase(Locale.ROOT);
                        }
                    }
                    retryState = new RetryState(label, attempt);
                }
                // When a source reference is set, the host that just worked is stored in the
                // source preferences under the reference's key.
                SourceRef sourceRef = loadInfo.sourceRef;
                if (sourceRef != null) {
                    SourcePreferences preferences = loadInfo.preferences;
                    String sourceUrl = loadInfo.sourceUrl;
                    preferences.getClass();
                    String hostKey = sourceRef.key;
                    Map map = preferences.entries;
                    long now = ((Number) preferences.clock.invoke()).longValue();
                    String normalizedHost = Urls.normalizeHost(sourceUrl);
                    // If the URL's host cannot be normalized, the map is saved as it was.
                    if (normalizedHost != null) {
                        SourceEntry entry = (SourceEntry) map.get(hostKey);
                        // Only a changed host rewrites the entry. The new entry keeps the earlier
                        // failures list, or the empty entry's list when none was stored, and is
                        // stamped with the current clock time.
                        if (!Intrinsics.areEqual(entry != null ? entry.value : null, normalizedHost)) {
                            List failures = (entry == null ? new SourceEntry((String) null, (List) null, 0L) : entry).failures;
                            SourceEntry updatedEntry = new SourceEntry(normalizedHost, failures, now);
                            // The stored map is not modified in place. A one-entry map is built
                            // when it was empty, otherwise a LinkedHashMap copy, and the result is
                            // then pruned.
                            if (map.isEmpty()) {
                                map = Collections.singletonMap(hostKey, updatedEntry);
                            } else {
                                map = new LinkedHashMap(map);
                                ((LinkedHashMap) map).put(hostKey, updatedEntry);
                            }
                            map = SourceEntries.prune(map);
                        }
                    }
                    // save runs even when nothing changed.
                    preferences.save(map);
                }
                Endpoint currentEndpoint = loadInfo.currentEndpoint;
                if (currentEndpoint != null) {
                    // The endpoint that carried playback is recorded in the stream endpoint
                    // history under the current endpoint key.
                    loadInfo.endpointHistory.record(EndpointKind.STREAM, loadInfo.endpointKey, currentEndpoint);
                    // move the endpoint that just worked to the front
                    loadInfo.recentEndpoints = CollectionsKt.plus(CollectionsKt.listOf(currentEndpoint), CollectionsKt.minus(loadInfo.recentEndpoints, currentEndpoint));
                }
                // The last working key and URL are kept before the failure and retry fields are
                // cleared. attemptLog is left holding a single null entry.
                loadInfo.lastEndpointKey = loadInfo.endpointKey;
                loadInfo.lastSourceUrl = loadInfo.sourceUrl;
                loadInfo.attemptLog.clear();
                loadInfo.attemptLog.add(null);
                loadInfo.failedStage = null;
                loadInfo.pendingFailure = null;
                loadInfo.retrying = false;
                loadInfo.retryAttempt = null;
                loadInfo.waiting = false;
            } else {
                // Any ready state after startup ends a rebuffer in both trackers, and endRebuffer
                // is called even when no rebuffer was opened.
                playbackController.statsCollector.endRebuffer();
                this.controller.stats.endRebuffer();
            }
            MutableStateFlow mutableStateFlow2 = this.controller.stateFlow;
            while (true) {
                Object value = mutableStateFlow2.getValue();
                LoadState state = (LoadState) value;
                // playWhenReady and isLoading are read from the player inside the loop, so each
                // retry publishes fresh values.
                boolean isLoading = exoPlayer.isLoading();
                // The new retryState replaces the old one only when startup built one.
                if (mutableStateFlow2.compareAndSet(value, LoadState.copy(state, exoPlayer.getPlayWhenReady(), isLoading, false, false, null, null, null, null, null, null, null, null, null, retryState == null ? state.retryState : retryState, 195585))) {
                    return;
                }
            }
        } else {
            // Buffering counts as a rebuffer only after playback has started and outside a seek.
            // Startup and seek buffering only publish the state update below.
            if (playbackController.playbackStarted && !playbackController.seeking) {
                StatsCollector statsCollector = playbackController.statsCollector;
                synchronized (statsCollector) {
                    // A rebuffer opens only while rebufferStartMs is 0, so repeated buffering
                    // callbacks before it is reset are counted once, and only after startup time
                    // exists.
                    if (statsCollector.title != null && statsCollector.startupTimeMs != null && statsCollector.rebufferStartMs == 0) {
                        statsCollector.rebufferStartMs = ((Number) statsCollector.clock.invoke()).longValue();
                        statsCollector.rebufferCount++;
                    }
                }
                BandwidthTracker stats = this.controller.stats;
                ArrayList rebufferEvents = stats.rebufferEvents;
                // pendingSince plays the same role for the tracker: a rebuffer opens only while it
                // is null, the tracker is active and a first frame was recorded.
                if (stats.active && stats.firstFrameMs != null && stats.pendingSince == null) {
                    long now = ((Number) stats.clock.invoke()).longValue();
                    stats.pendingSince = now;
                    stats.rebufferCount++;
                    // The rebuffer is counted both in the tracker total and in the bucket that
                    // bucketAt returns for this time.
                    stats.bucketAt(now).rebufferCount++;
                    // This is whole seconds since the tracker started, truncated, so 12500 elapsed
                    // gives 12.
                    int secondsSinceStart = (int) ((now - stats.startedAt) / 1000);
                    Double bandwidth = stats.lastBandwidth;
                    Number lastAction = stats.lastActionTimeMs;
                    // recentAction is true when lastActionTimeMs is at most 10000 before now,
                    // inclusive.
                    boolean recentAction = lastAction != null && now - lastAction.longValue() <= 10000;
                    Integer throughput = null;
                    ArrayDeque byteSamples = stats.samples;
                    Pair firstSample = (Pair) byteSamples.firstOrNull();
                    // Throughput uses only the oldest and newest samples, and only when their
                    // first components are at least 4000 apart; otherwise it stays null, as with a
                    // single sample. For example, samples (1000, 0) and (6000, 500000) pass a
                    // difference of 500000 and a span of 5000 to Estimator.throughputKbps.
                    if (firstSample != null) {
                        Pair lastSample = (Pair) byteSamples.last();
                        long span = ((Number) lastSample.getFirst()).longValue() - ((Number) firstSample.getFirst()).longValue();
                        if (span >= 4000) {
                            throughput = Estimator.throughputKbps(((Number) lastSample.getSecond()).longValue() - ((Number) firstSample.getSecond()).longValue(), span);
                        }
                    }
                    Number lastError = stats.lastErrorAt;
                    // An error at most 60000 before now, inclusive, counts as recent.
                    boolean recentError = lastError != null && now - lastError.longValue() <= 60000;
                    RebufferDetails details = new RebufferDetails(secondsSinceStart, null, bandwidth, recentAction, throughput, recentError);
                    RebufferEvent rebufferEvent = new RebufferEvent(details);
                    rebufferEvents.add(rebufferEvent);
                    // At most 12 events are kept: adding a thirteenth drops the oldest one at
                    // index 0.
                    if (rebufferEvents.size() > 12) {
                        rebufferEvents.remove(0);
                    }
                    stats.lastRebufferEvent = rebufferEvent;
                }
            }
            while (true) {
                MutableStateFlow mutableStateFlow3 = this.controller.stateFlow;
                Object value = mutableStateFlow3.getValue();
                // Buffering always publishes true in the third boolean position, whether or not a
                // rebuffer was counted above.
                if (mutableStateFlow3.compareAndSet(value, LoadState.copy((LoadState) value, false, false, true, false, null, null, null, null, null, null, null, null, null, null, 262111))) {
                    return;
                }
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException exception) {
        PlaybackController playbackController = this.controller;
        BandwidthTracker stats = playbackController.stats;
        // Each error code is recorded as "m" plus the code and cut to 24 characters, so code 2001
        // becomes "m2001". Only the first 8 are kept while the tracker is active.
        String code = "m" + exception.errorCode;
        ArrayList errorCodes = stats.errors;
        if (stats.active && errorCodes.size() < 8) {
            errorCodes.add(StringsKt.take(code, 24));
        }
        // The groups are tested in this order and the first match wins, so a code listed in two
        // groups gets the earlier group's Message. Code 2007 is checked by value before UNCODED,
        // and any code that matches nothing passes through as Message(6, code).
        Message message = ErrorCodeGroups.GROUP_1001.contains(exception.errorCode) ? new Message(6, 1001) : ErrorCodeGroups.GROUP_1002.contains(exception.errorCode) ? new Message(6, 1002) : ErrorCodeGroups.GROUP_1003.contains(exception.errorCode) ? new Message(6, 1003) : ErrorCodeGroups.GROUP_3014.contains(exception.errorCode) ? new Message(6, 3014) : ErrorCodeGroups.GROUP_4000.contains(exception.errorCode) ? new Message(2, 4000) : ErrorCodeGroups.GROUP_3016.contains(exception.errorCode) ? new Message(6, 3016) : ErrorCodeGroups.GROUP_4032.contains(exception.errorCode) ? new Message(6, 4032) : ErrorCodeGroups.GROUP_6001.contains(exception.errorCode) ? new Message(6, 6001) : exception.errorCode == 2007 ? new Message(4, null) : ErrorCodeGroups.UNCODED.contains(exception.errorCode) ? new Message(6, null) : new Message(6, Integer.valueOf(exception.errorCode));
        Throwable th = exception;
        Integer num = null;
        // i caps the loop at 8 iterations, so a cause chain deeper than that is not searched.
        int i = 0;
        // look up to 8 causes deep for an HTTP response code
        while (true) {
            // The loop never passes the first InvalidResponseCodeException. Its code is used only
            // when it is in 100..599, otherwise num stays null.
            if (i >= 8) {
                break;
            }
            i++;
            HttpDataSource.InvalidResponseCodeException responseException = th instanceof HttpDataSource.InvalidResponseCodeException ? (HttpDataSource.InvalidResponseCodeException) th : null;
            if (responseException != null) {
                int responseCode = responseException.responseCode;
                boolean z = false;
                if (100 <= responseCode && responseCode < 600) {
                    z = true;
                }
                if (z) {
                    num = Integer.valueOf(responseCode);
                }
            } else {
                // Only a non-HTTP throwable moves on to its cause, and a chain that ends before
                // any InvalidResponseCodeException leaves num null. For example, an error whose
                // cause wraps a 404 response exception yields 404 on the third check.
                th = th.getCause();
                if (th == null) {
                    break;
                }
            }
        }
        playbackController.onError(message, num);
    }

    @Override
    public final void onRenderedFirstFrame() {
        while (true) {
            MutableStateFlow mutableStateFlow = this.controller.stateFlow;
            Object value = mutableStateFlow.getValue();
            LoadState state = (LoadState) value;
            // Only a state whose firstFrameRendered is false is replaced. Otherwise the same value
            // is handed back, so compareAndSet succeeds without changing anything.
            if (!state.firstFrameRendered) {
                state = LoadState.copy(state, false, false, false, false, null, null, null, null, null, null, null, null, null, null, 131071);
            }
            if (mutableStateFlow.compareAndSet(value, state)) {
                return;
            }
        }
    }

    /**
     * The first pass reads only tracks that isTrackSupported accepts. The second pass reads every
     * selected track, whether it is supported or not.
     */
    @Override
    public final void onTracksChanged(Tracks tracks) {
        // The option lists, selected keys, best video size, hdr and aspect ratio are all rebuilt
        // from scratch on each call.
        ArrayList audioTracks = new ArrayList();
        ArrayList textTracks = new ArrayList();
        int videoHeight = 0;
        int videoWidth = 0;
        int bestRank = 0;
        Float aspectRatio = null;
        boolean hdr = false;
        String selectedAudioKey = null;
        String selectedTextKey = null;
        for (Object groupItem : tracks.getGroups()) {
            Tracks.Group group = (Tracks.Group) groupItem;
            boolean[] selected = new boolean[group.length];
            for (int track = 0; track < group.length; track++) {
                selected[track] = group.isTrackSelected(track);
            }
            int length = group.length;
            for (int index = 0; index < length; index++) {
                if (group.isTrackSupported(index)) {
                    Format format = group.getTrackFormat(index);
                    String label = format.label;
                    int width = format.width;
                    int height = format.height;
                    String language = format.language;
                    String key = PlaybackController.trackKey(group, index);
                    int type = group.getType();
                    // Types 1, 2 and 3 are media3's audio, video and text track types, and all
                    // other types are ignored.
                    if (type == 1) {
                        boolean isSelected = selected[index];
                        // The first selected audio track's key is kept even if a later audio track
                        // is also selected.
                        if (isSelected && selectedAudioKey == null) {
                            selectedAudioKey = key;
                        }
                        // Audio options are merged by language, falling back to the track key when
                        // the language is null, so two tracks with the same language give one
                        // option.
                        String matchKey = language == null ? key : language;
                        int existingIndex = -1;
                        int size = audioTracks.size();
                        for (int position = 0; position < size; position++) {
                            AudioTrackOption existing = (AudioTrackOption) audioTracks.get(position);
                            String existingKey = existing.language;
                            if (existingKey == null) {
                                existingKey = existing.key;
                            }
                            if (existingKey.equals(matchKey)) {
                                existingIndex = position;
                                break;
                            }
                        }
                        AudioTrackOption option = new AudioTrackOption(key, language, label);
                        // A duplicate replaces the existing option only when it is selected;
                        // otherwise the first one seen stays.
                        if (existingIndex < 0) {
                            audioTracks.add(option);
                        } else if (isSelected) {
                            audioTracks.set(existingIndex, option);
                        }
                    } else if (type == 2) {
                        // The video track with the highest positive rank sets the reported size. A
                        // track that Resolutions.rank returns null for counts as 0 and never wins,
                        // and on equal ranks the first one stays.
                        Integer rank = Resolutions.rank(height, width);
                        int rankValue = rank != null ? rank.intValue() : 0;
                        if (rankValue > bestRank) {
                            // A negative width is stored as 0, while the height is taken as it is.
                            videoWidth = width < 0 ? 0 : width;
                            bestRank = rankValue;
                            videoHeight = height;
                        }
                        ColorInfo colorInfo = format.colorInfo;
                        // hdr is set when any supported video track, selected or not, uses
                        // transfer 6 or 7, which are media3's ST2084 and HLG constants.
                        if (colorInfo != null && (colorInfo.colorTransfer == 6 || colorInfo.colorTransfer == 7)) {
                            hdr = true;
                        }
                        if (selected[index] && width > 0 && height > 0) {
                            // For example, width 1920, pixelWidthHeightRatio 1.0 and height 1080 gives about 1.78.
                            // Only tracks with a positive size count, and the last selected one
                            // wins.
                            aspectRatio = (width * format.pixelWidthHeightRatio) / height;
                        }
                    } else if (type == 3) {
                        // Every supported text track is listed, and if several are selected the
                        // last one wins.
                        textTracks.add(new TextTrackOption(key, language, label));
                        if (selected[index]) {
                            selectedTextKey = key;
                        }
                    }
                }
            }
        }
        // No quality is built when no track ranked above 0 or the winning height is not positive,
        // and the earlier quality is then kept below.
        VideoQuality videoQuality = videoHeight > 0 ? new VideoQuality(videoHeight, videoWidth, hdr) : null;
        Format videoFormat = null;
        Format audioFormat = null;
        for (Object groupItem : tracks.getGroups()) {
            Tracks.Group group = (Tracks.Group) groupItem;
            boolean[] selected = new boolean[group.length];
            for (int track = 0; track < group.length; track++) {
                selected[track] = group.isTrackSelected(track);
            }
            int length = group.length;
            int index = 0;
            while (index < length) {
                // Across all groups in order, only the first selected video format and the first
                // selected audio format are kept.
                if (selected[index]) {
                    Format format = group.getTrackFormat(index);
                    int type = group.getType();
                    if (type != 1) {
                        if (type == 2 && videoFormat == null) {
                            videoFormat = format;
                        }
                    } else if (audioFormat == null) {
                        audioFormat = format;
                    }
                }
                index++;
            }
        }
        PlaybackController playbackController = this.controller;
        // Format details are reported only when at least one selected audio or video format
        // exists.
        if (videoFormat != null || audioFormat != null) {
            MediaType streamType = playbackController.mediaType;
            // An explicit media type wins: ordinal 0 gives "application/x-mpegurl" and ordinal 1
            // gives "application/dash+xml". Otherwise the video format's container MIME type is
            // used, or the audio one when there is no video.
            int streamTypeIndex = streamType == null ? -1 : streamType.ordinal() + 1;
            String mimeType = streamTypeIndex != 1 ? streamTypeIndex != 2 ? null : "application/dash+xml" : "application/x-mpegurl";
            if (mimeType == null) {
                Format primaryFormat = videoFormat == null ? audioFormat : videoFormat;
                mimeType = primaryFormat != null ? primaryFormat.containerMimeType : null;
            }
            List presentFormats = CollectionsKt.listOfNotNull(new Format[]{videoFormat, audioFormat});
            ArrayList bitrates = new ArrayList(presentFormats.size());
            Iterator it2 = presentFormats.iterator();
            while (it2.hasNext()) {
                bitrates.add(Integer.valueOf(((Format) it2.next()).bitrate));
            }
            // Only positive bitrates are summed, so an unknown value drops out. Video 2,000,000
            // with audio -1 gives 2,000,000, and two formats at 128,000 give 256,000.
            ArrayList knownBitrates = new ArrayList();
            Iterator it3 = bitrates.iterator();
            while (it3.hasNext()) {
                Object next = it3.next();
                if (((Number) next).intValue() > 0) {
                    knownBitrates.add(next);
                }
            }
            Iterator it4 = knownBitrates.iterator();
            long bitrateSum = 0;
            while (it4.hasNext()) {
                bitrateSum += ((Number) it4.next()).intValue();
            }
            BandwidthTracker stats = playbackController.stats;
            String videoCodecs = videoFormat != null ? videoFormat.codecs : null;
            String audioCodecs = audioFormat != null ? audioFormat.codecs : null;
            String formatSummary;
            // With no MIME type and no codecs there is nothing to summarize, and the previous
            // codec string is kept.
            if (mimeType == null && videoCodecs == null && audioCodecs == null) {
                formatSummary = null;
            } else {
                String[] parts = new String[3];
                parts[0] = FormatNames.shorten(mimeType, FormatNames.MIME_TYPES);
                Map codecNames = FormatNames.CODECS;
                parts[1] = FormatNames.shorten(videoCodecs, codecNames);
                parts[2] = FormatNames.shorten(audioCodecs, codecNames);
                // The three shortened parts are joined with "/" in MIME, video, audio order, and
                // the -1 limit means nothing is truncated.
                formatSummary = CollectionsKt.joinToString(CollectionsKt.listOf(parts), "/", "", "", -1, "...", null);
            }
            Number width = videoFormat != null ? Integer.valueOf(videoFormat.width) : null;
            Number height = videoFormat != null ? Integer.valueOf(videoFormat.height) : null;
            Number totalBitrate = bitrateSum > 0 ? Long.valueOf(bitrateSum) : null;
            // Stats change only while the tracker is active. Each field changes only when its new
            // value is present and positive, so a zero or missing width leaves the last known
            // width.
            if (stats.active) {
                if (formatSummary != null) {
                    stats.codec = formatSummary;
                }
                if (width != null) {
                    if (width.intValue() <= 0) {
                        width = null;
                    }
                    if (width != null) {
                        stats.width = width.intValue();
                    }
                }
                if (height != null) {
                    if (height.intValue() <= 0) {
                        height = null;
                    }
                    if (height != null) {
                        stats.height = height.intValue();
                    }
                }
                if (totalBitrate != null) {
                    if (totalBitrate.longValue() <= 0) {
                        totalBitrate = null;
                    }
                    if (totalBitrate != null) {
                        stats.declaredBitrate = totalBitrate.longValue();
                    }
                }
            }
        }
        while (true) {
            MutableStateFlow mutableStateFlow = playbackController.stateFlow;
            Object value = mutableStateFlow.getValue();
            LoadState state = (LoadState) value;
            VideoQuality newQuality = videoQuality == null ? state.videoQuality : videoQuality;
            Float newAspectRatio = aspectRatio == null ? state.aspectRatio : aspectRatio;
            // The track lists and selected keys are replaced outright, while videoQuality and
            // aspectRatio keep their earlier values when this event found none.
            if (mutableStateFlow.compareAndSet(value, LoadState.copy(state, false, false, false, false, null, null, null, audioTracks, selectedAudioKey, textTracks, selectedTextKey, newQuality, newAspectRatio, null, 197631))) {
                break;
            }
        }
        // Saved track choices are reapplied only after the new state is published, and only when a
        // player exists.
        ExoPlayer exoPlayer = playbackController.player;
        if (exoPlayer != null) {
            SourceOverride preferredAudioTrackOverride = playbackController.sourceOverride;
            if (preferredAudioTrackOverride != null) {
                // The audio override is matched against this event's audio tracks, and nothing is
                // restored when there is no match.
                TrackMatch match = TrackMatcher.findMatch(PlaybackController.collectTracks(tracks, 1), preferredAudioTrackOverride);
                if (match != null) {
                    playbackController.restoreTrack(exoPlayer, 1, match.trackId);
                }
            }
            TrackOverride trackOverride = playbackController.trackOverride;
            // Only a TextTrackOverride carries a text track to restore, and any other override
            // kind is skipped here.
            TextTrackOverride preferredTextTrackOverride = trackOverride instanceof TextTrackOverride ? (TextTrackOverride) trackOverride : null;
            if (preferredTextTrackOverride != null) {
                TrackMatch match = TrackMatcher.findMatch(PlaybackController.collectTracks(tracks, 3), preferredTextTrackOverride.track);
                if (match != null) {
                    playbackController.restoreTrack(exoPlayer, 3, match.trackId);
                }
            }
        }
    }
}
