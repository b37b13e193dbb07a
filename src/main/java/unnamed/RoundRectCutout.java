/*
 * Draw callback that paints a filled rounded rectangle onto a Compose draw scope through the
 * native Android canvas, everywhere except inside the given path.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RoundRectCutout implements Function1<Object, Object> {
    public final Path clipPath;
    public final Paint paint;
    public final float top;
    public final float width;
    public final float height;
    public final float cornerRadius;

    public RoundRectCutout(Path clipPath, float top, float width, float height, float cornerRadius, Paint paint) {
        this.paint = paint;
        this.clipPath = clipPath;
        this.top = top;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final Object invoke(final Object obj) {
        final DrawScope drawScope = (DrawScope) obj;
        drawScope.getClass();
        final Canvas nativeCanvas = AndroidCanvas_androidKt.getNativeCanvas(drawScope.getDrawContext().getCanvas());
        // save and restore limit the clip-out to this call, so later drawing on the same canvas is
        // not clipped.
        nativeCanvas.save();
        nativeCanvas.clipOutPath(this.clipPath);
        // The rectangle spans x from 0 to width and y from top to top + height; for example, top
        // 10 and height 40 give a bottom of 50.
        nativeCanvas.drawRoundRect(0.0f, this.top, this.width, this.height + this.top, this.cornerRadius, this.cornerRadius, this.paint);
        nativeCanvas.restore();
        return Unit.INSTANCE;
    }
}
