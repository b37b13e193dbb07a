/*
 * Replays pointer events as synthetic MotionEvents. dispatchGesture copies an event's down time,
 * position, meta state and source under a new action and time. It sends hover actions through the
 * generic motion path and all others through the touch path, then recycles the copy.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that replays its last pointer event after its content moved, so that hover state
 * follows the content under a resting pointer.
 */
public class HoverEventView extends View {
    public MotionEvent lastEvent;
    public long pendingState;

    public HoverEventView(Context context) {
        super(context);
    }

    /** Dispatches a copy of the event with the given action, stamped with the given time. */
    public final void dispatchGesture(MotionEvent event, int action, long eventTime, boolean forceHover) {
        MotionEvent simulated = MotionEvent.obtain(event.getDownTime(), eventTime, action, event.getX(), event.getY(), event.getMetaState());
        simulated.setSource(event.getSource());
        // forceHover sends any action, for example ACTION_MOVE, through the generic motion path
        // instead of the touch path.
        if (forceHover || action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_ENTER) {
            dispatchGenericMotionEvent(simulated);
        } else {
            dispatchTouchEvent(simulated);
        }
        // The copy was obtained here and is recycled once dispatch returns.
        simulated.recycle();
    }
}
