/*
 * Fronts a media3 ListenerSet of analytics listeners. addListener registers a listener.
 * createEventTime stamps an event with the elapsed-realtime clock. dispatch queues the event under
 * its flag and flushes it to every listener.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** Sends analytics events to its listeners, each stamped with the time and the timeline it happened on. */
public final class AnalyticsDispatcher {
    public final ListenerSet listeners;
    public Timeline timeline = Timeline.EMPTY;

    public AnalyticsDispatcher(ListenerSet listeners) {
        this.listeners = listeners;
    }

    public final AnalyticsListener.EventTime createEventTime(Timeline timeline) {
        long now = SystemClock.elapsedRealtime();
        // The passed timeline serves as both event and current timeline, at window 0 with no media
        // period and zero positions.
        return new AnalyticsListener.EventTime(now, timeline, 0, null, 0, timeline, 0, null, 0, 0);
    }

    public final void dispatch(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerSet.Event event) {
        listeners.sendEvent(eventFlag, event);
    }

    public final void addListener(AnalyticsListener listener) {
        listeners.add(listener);
    }
}
