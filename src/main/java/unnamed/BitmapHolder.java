/*
 * Wraps an Android Bitmap in the app's own image type.
 */
package unnamed;

import android.graphics.Bitmap;

/** An image bitmap backed by an Android bitmap. */
public final class BitmapHolder {
    public final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
