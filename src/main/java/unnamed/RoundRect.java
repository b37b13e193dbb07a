/*
 * Immutable rounded rectangle: four edges as floats and four corner radii, each packed into a long
 * with x in the high 32 bits and y in the low 32 as float bits. equals and hashCode cover all
 * eight fields, and toString prints shorter forms when the corners match.
 */
package unnamed;

import androidx.compose.ui.geometry.GeometryUtilsKt;

public final class RoundRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /**
     * Each radius is decoded with Float.intBitsToFloat on each half of the long; x=8, y=4 occupy
     * the two halves of one value.
     */
    public final long topLeft;
    public final long topRight;
    public final long bottomRight;
    public final long bottomLeft;

    static {
        new RoundRect(0.0f, 0.0f, 0.0f, 0.0f, 0L, 0L, 0L, 0L);
    }

    public RoundRect(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RoundRect) {
                RoundRect roundRect = (RoundRect) obj;
                // Float.compare makes NaN equal NaN and makes 0.0 differ from -0.0, unlike ==.
                // Radii are compared as raw longs.
                if (Float.compare(this.left, roundRect.left) == 0 && Float.compare(this.top, roundRect.top) == 0 && Float.compare(this.right, roundRect.right) == 0 && Float.compare(this.bottom, roundRect.bottom) == 0 && this.topLeft == roundRect.topLeft && this.topRight == roundRect.topRight && this.bottomRight == roundRect.bottomRight && this.bottomLeft == roundRect.bottomLeft) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds all eight fields in declaration order with multiplier 31, using the same Float
        // hashing that matches Float.compare equality.
        int m = (((Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.right)) * 31 + Float.hashCode(this.bottom)) * 31;
        int m2 = (((m + Long.hashCode(this.topLeft)) * 31 + Long.hashCode(this.topRight)) * 31 + Long.hashCode(this.bottomRight)) * 31;
        return Long.hashCode(this.bottomLeft) + m2;
    }

    @Override
    public final String toString() {
        String formatFloat = formatFloat(this.left);
        String formatFloat2 = formatFloat(this.top);
        String formatFloat3 = formatFloat(this.right);
        String formatFloat4 = formatFloat(this.bottom);
        String sb = formatFloat + ", " + formatFloat2 + ", " + formatFloat3 + ", " + formatFloat4;
        long j = this.topLeft;
        long j2 = this.topRight;
        boolean sameTop = j == j2;
        long j3 = this.bottomRight;
        long j4 = this.bottomLeft;
        // The short forms need all four corners to hold the same long. One radius prints if x
        // equals y; otherwise x and y print separately. For example, all corners at 8 on a 10 by
        // 10 rect give "RoundRect(rect=0.0, 0.0, 10.0, 10.0, radius=8.0)".
        if (sameTop && j2 == j3 && j3 == j4) {
            int i = (int) (j >> 32);
            float intBitsToFloat = Float.intBitsToFloat(i);
            int i2 = (int) (j & 4294967295L);
            if (intBitsToFloat == Float.intBitsToFloat(i2)) {
                return "RoundRect(rect=" + sb + ", radius=" + formatFloat(Float.intBitsToFloat(i)) + ")";
            }
            String radiusX = formatFloat(Float.intBitsToFloat(i));
            String radiusY = formatFloat(Float.intBitsToFloat(i2));
            return "RoundRect(rect=" + sb + ", x=" + radiusX + ", y=" + radiusY + ")";
        }
        // If any corner differs, all four are printed in full.
        String topLeftText = formatRadius(j);
        String topRightText = formatRadius(j2);
        String bottomRightText = formatRadius(j3);
        String bottomLeftText = formatRadius(j4);
        StringBuilder builder = new StringBuilder("RoundRect(rect=").append(sb).append(", topLeft=").append(topLeftText).append(", topRight=");
        builder.append(topRightText).append(", bottomRight=").append(bottomRightText).append(", bottomLeft=");
        return builder.append(bottomLeftText).append(")").toString();
    }

    // Compose prints geometry with one decimal place.
    private static String formatFloat(float value) {
        return GeometryUtilsKt.toStringAsFixed(value, 1);
    }

    // A corner radius as Compose's CornerRadius prints it: one value when x equals y.
    private static String formatRadius(long radius) {
        float x = Float.intBitsToFloat((int) (radius >> 32));
        float y = Float.intBitsToFloat((int) (radius & 4294967295L));
        if (x == y) {
            return "CornerRadius.circular(" + formatFloat(x) + ")";
        }
        return "CornerRadius.elliptical(" + formatFloat(x) + ", " + formatFloat(y) + ")";
    }
}
