package unnamed;

import android.graphics.Paint;

public final class PaintHelper {
  public static final PaintHelper elegance = new PaintHelper();

  /** Reads the paint's color long, moving color space ids of 16 and above up by one. */
  public long readColor(Paint paint) {
    long colorLong = paint.getColorLong();
    // The colour space id is the low 6 bits. Ids below 16 pass unchanged; 16 becomes 17.
    long colorSpaceId = 0x3fL & colorLong;
    if (colorSpaceId < 16L) {
      return colorLong;
    }
    // Only the id bits change; the colour bits above them are kept.
    return colorLong & ~0x3fL | colorSpaceId + 1L;
  }

  public void applyColor(Paint paint, long color) { paint.setColor((ComposeHelpers.toArgb(color))); }

  // Compose numbers its blend modes in the platform's order, Clear (0) to Luminosity (28).
  public void applyBlendMode(Paint paint, int blendMode) { paint.setBlendMode(android.graphics.BlendMode.values()[blendMode]); }
}
