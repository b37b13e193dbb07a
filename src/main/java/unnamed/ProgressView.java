/*
 * Draws one rectangle in paint from the left edge, as wide as progress times the view's width and
 * as tall as the view, e.g. progress 0.25 on 400 pixels fills 100. Each draw resets dirtyRect to
 * the view's full bounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** A bar filled to progress (0 to 1) of its width; dirtyRect is the part that a change redraws. */
public final class ProgressView extends View {
    public float progress;
    public final Rect dirtyRect = new Rect();
    public final Paint paint = new Paint();

    public ProgressView(Context context) {
        super(context);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        dirtyRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
