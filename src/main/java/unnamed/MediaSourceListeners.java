/*
 * Pairs the listener for media source load events with the one for DRM session events, both fixed
 * at construction so they travel together.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

/** The listeners that a list of media sources reports its load and DRM events to. */
public final class MediaSourceListeners {
    public final MediaSourceEventListener listener;
    public final DrmSessionEventListener target;

    public MediaSourceListeners(MediaSourceEventListener listener, DrmSessionEventListener target) {
        this.listener = listener;
        this.target = target;
    }
}
