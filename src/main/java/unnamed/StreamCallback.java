package unnamed;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.ParsingLoadable;
import androidx.media3.exoplayer.util.SntpClient;

import java.io.IOException;
import java.util.ConcurrentModificationException;

/**
 * The kind byte picks the branch in every callback. 0 sends calls to a UtcTimingOwner and any other
 * value to an NtpTimeCallback, so target must have the matching type or the casts fail.
 */
public final class StreamCallback implements Loader.Callback {
    public final byte kind;     // 0 = target is a UtcTimingOwner, otherwise an NtpTimeCallback
    public final Object target;

    public StreamCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignore(Loader.Loadable task, long time, long duration, boolean flag) {}

    @Override
    public final void onLoadCanceled(Loader.Loadable task, long time, long duration, boolean flag) {
        // Only kind 0 reacts to a canceled load. Other kinds ignore it.
        switch (kind) {
            case 0 -> {
                ParsingLoadable load = (ParsingLoadable) task;
                ((UtcTimingOwner) target).onLoadCanceled(load, time, duration);
            }
            default -> {
            }
        }
    }

    @Override
    public final void onLoadCompleted(Loader.Loadable task, long time, long duration) {
        switch (kind) {
            case 0 -> {
                ParsingLoadable load = (ParsingLoadable) task;
                UtcTimingOwner owner = (UtcTimingOwner) target;
                LoadEventInfo event = new LoadEventInfo(load.loadTaskId, load.dataSpec, load.getUri(), load.getResponseHeaders(), time, duration, load.bytesLoaded());
                // The load is passed to the error policy and the completion event is reported
                // before the offset is set and the manifest is processed.
                owner.loadErrorHandlingPolicy.onLoadTaskConcluded(load.loadTaskId);
                owner.manifestEventDispatcher.loadCompleted(event, load.type);
                // The result must be a Long or the cast throws. The offset is the result minus
                // the finish time, e.g. 5000 - 3000 gives 2000.
                owner.elapsedRealtimeOffsetMs = (Long) load.getResult() - time;
                owner.processManifest(true);
            }
            default -> {
                NtpTimeCallback listener = (NtpTimeCallback) target;
                boolean ready;
                // The flag is read under the client's lock, so it matches writes made under it.
                ready = SntpClient.isInitialized();
                if (!ready) {
                    // When the flag is false, the listener gets an IOException wrapping a
                    // ConcurrentModificationException in place of onInitialized().
                    IOException e = new IOException(new ConcurrentModificationException());
                    listener.callback.onInitializationFailed(e);
                } else {
                    listener.callback.onInitialized();
                }
            }
        }
    }

    @Override
    public final Loader.LoadErrorAction onLoadError(Loader.Loadable task, long time, long duration, IOException cause, int attempt) {
        switch (kind) {
            case 0 -> {
                ParsingLoadable load = (ParsingLoadable) task;
                UtcTimingOwner owner = (UtcTimingOwner) target;
                MediaSourceEventListener.EventDispatcher dispatcher = owner.manifestEventDispatcher;
                dispatcher.loadError(new LoadEventInfo(load.loadTaskId, load.dataSpec, load.getUri(), load.getResponseHeaders(), time, duration, load.bytesLoaded()), load.type, cause, true);
                owner.loadErrorHandlingPolicy.onLoadTaskConcluded(load.loadTaskId);
                owner.onUtcTimestampResolutionError(cause);
                // Every failure returns DONT_RETRY, whatever the attempt number.
                return Loader.DONT_RETRY;
            }
            default -> {
                ((NtpTimeCallback) target).callback.onInitializationFailed(cause);
                return Loader.DONT_RETRY;
            }
        }
    }
}
