/*
 * Wraps one deferred callback as a Runnable so it can be handed to an executor or handler and run
 * later; the fields are fixed at construction and run() reads target and payload according to
 * kind. The three-argument constructor always sets kind to 0, while the four-argument one accepts
 * any kind. Both narrow arg to a byte, so an int outside -128..127 wraps, for example 300 becomes
 * 44.
 */
package unnamed;

import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Runs one of three callbacks chosen by kind. Kind 0 dispatches to the holder's delegate. Kind 1
 * reports the window index and period id of a DRM event dispatcher. Any other kind reports an
 * Integer and period id pair taken from payload.
 */
public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object payload;
    public final byte arg;

    /**
     * Kind 0 form: target must be a DispatchHolder whose delegate is an ArgDispatcher, which is
     * checked only by the casts in run().
     */
    public DispatchRunnable(DispatchHolder target, int arg, Object payload) {
        this.kind = (byte) 0;
        this.target = target;
        this.arg = (byte) arg;
        this.payload = payload;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        byte arg = this.arg;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                DispatchHolder holder = (DispatchHolder) target;
                ArgDispatcher dispatcher = (ArgDispatcher) holder.delegate;
                dispatcher.dispatch(arg, payload);
                return;
            }
            case 1: {
                // These casts throw ClassCastException if the four-argument constructor paired
                // kind 1 with other types; the narrowed arg reaches the listener as its third
                // argument.
                DrmSessionEventListener.EventDispatcher pending = (DrmSessionEventListener.EventDispatcher) target;
                DrmSessionEventListener callback = (DrmSessionEventListener) payload;
                callback.onDrmSessionAcquired(pending.windowIndex, pending.mediaPeriodId, arg);
                return;
            }
            default: {
                SessionHolder session = (SessionHolder) target;
                Pair pair = (Pair) payload;
                DrmSessionEventListener callback = session.session.target;
                Integer first = (Integer) pair.first;
                MediaSource.MediaPeriodId item = (MediaSource.MediaPeriodId) pair.second;
                callback.onDrmSessionAcquired(first, item, arg);
                return;
            }
        }
    }

    public DispatchRunnable(byte kind, int arg, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.arg = (byte) arg;
    }
}
