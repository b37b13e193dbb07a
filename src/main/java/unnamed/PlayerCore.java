package unnamed;

import android.view.Surface;

import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

/** The inside of a player: its video size, its listeners, its analytics and the surface it draws to. */
public final class PlayerCore {
    public final ListenerSet eventHandler;
    public final AnalyticsDispatcher analyticsCollector;
    public VideoSize pendingFormat = VideoSize.UNKNOWN;
    public Surface videoSurface;

    public PlayerCore(ListenerSet eventHandler, AnalyticsDispatcher analyticsCollector) {
        this.eventHandler = eventHandler;
        this.analyticsCollector = analyticsCollector;
    }

    public final void setVideoSurface(Surface surface) {
        videoSurface = surface;
    }
}
