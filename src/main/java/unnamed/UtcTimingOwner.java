/*
 * Holds the state that a live DASH UTC timing load reports into. An error is stored in
 * timingError, and then processManifest marks the manifest as processed. A cancelled load only
 * tells the error policy that its task is over.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;

/**
 * The live DASH source's side of a UTC timing load: its error policy, its manifest event
 * dispatcher and the server clock offset the load resolves.
 */
public final class UtcTimingOwner {
    public final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public final MediaSourceEventListener.EventDispatcher manifestEventDispatcher;
    public long elapsedRealtimeOffsetMs;
    public boolean manifestProcessed;
    public IOException timingError;

    public UtcTimingOwner(LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher manifestEventDispatcher) {
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.manifestEventDispatcher = manifestEventDispatcher;
    }

    public final void processManifest(boolean scheduleRefresh) {
        manifestProcessed = true;
    }

    /** Without a server clock the device clock stands in, and the manifest is processed anyway. */
    public final void onUtcTimestampResolutionError(IOException error) {
        // The error is stored before processing, so it is already set by the time the manifest is
        // marked processed.
        timingError = error;
        processManifest(true);
    }

    public final void onLoadCanceled(ParsingLoadable load, long elapsedRealtimeMs, long loadDurationMs) {
        // onLoadTaskConcluded lets the policy drop whatever it tracked for that load's task id.
        loadErrorHandlingPolicy.onLoadTaskConcluded(load.loadTaskId);
    }
}
