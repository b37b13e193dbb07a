package unnamed;

/**
 * Immutable rounded rectangle. Each corner radius is a packed long, with x in the high 32 bits and
 * y in the low 32 bits.
 */
public final class RoundRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final long topLeft;
    public final long topRight;
    public final long bottomRight;
    public final long bottomLeft;

    static {
        LayoutFunctions.create(0.0f, 0.0f, 0.0f, 0.0f, 0L);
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
        // Float.compare makes NaN equal to itself and tells 0.0 and -0.0 apart.
        if (this != obj) {
            if (obj instanceof RoundRect) {
                RoundRect roundRect = (RoundRect) obj;
                if (Float.compare(this.left, roundRect.left) == 0 && Float.compare(this.top, roundRect.top) == 0 && Float.compare(this.right, roundRect.right) == 0 && Float.compare(this.bottom, roundRect.bottom) == 0 && NetworkState.sameRadius(this.topLeft, roundRect.topLeft) && NetworkState.sameRadius(this.topRight, roundRect.topRight) && NetworkState.sameRadius(this.bottomRight, roundRect.bottomRight) && NetworkState.sameRadius(this.bottomLeft, roundRect.bottomLeft)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same eight fields equals compares, bounds first and then corners in
        // clockwise order.
        int m = Formats.mix(this.bottom, Formats.mix(this.right, Formats.mix(this.top, Float.hashCode(this.left) * 31, 31), 31), 31);
        int m2 = Formats.mixLong(Formats.mixLong(Formats.mixLong(m, 31, this.topLeft), 31, this.topRight), 31, this.bottomRight);
        return Long.hashCode(this.bottomLeft) + m2;
    }

    @Override
    public final String toString() {
        String formatFloat = GuideComposables.formatFloat(this.left);
        String formatFloat2 = GuideComposables.formatFloat(this.top);
        String formatFloat3 = GuideComposables.formatFloat(this.right);
        String formatFloat4 = GuideComposables.formatFloat(this.bottom);
        String sb = Formats.finish(new StringBuilder().append(formatFloat).append(", ").append(formatFloat2).append(", ").append(formatFloat3), ", ", formatFloat4);
        long j = this.topLeft;
        long j2 = this.topRight;
        boolean sameTop = NetworkState.sameRadius(j, j2);
        long j3 = this.bottomRight;
        long j4 = this.bottomLeft;
        // When all four corners match, a single radius is printed, as one value when x equals y
        // and as x and y otherwise.
        if (sameTop && NetworkState.sameRadius(j2, j3) && NetworkState.sameRadius(j3, j4)) {
            int i = (int) (j >> 32);
            float intBitsToFloat = Float.intBitsToFloat(i);
            int i2 = (int) (j & 4294967295L);
            if (intBitsToFloat == Float.intBitsToFloat(i2)) {
                return Formats.concat("RoundRect(rect=", sb, ", radius=", GuideComposables.formatFloat(Float.intBitsToFloat(i)), ")");
            }
            String radiusX = GuideComposables.formatFloat(Float.intBitsToFloat(i));
            String radiusY = GuideComposables.formatFloat(Float.intBitsToFloat(i2));
            return Formats.finish(Formats.startBuilder("RoundRect(rect=", sb, ", x=", radiusX, ", y="), radiusY, ")");
        }
        // Corners that differ are each printed separately.
        String topLeftText = NetworkState.formatRadius(j);
        String topRightText = NetworkState.formatRadius(j2);
        String bottomRightText = NetworkState.formatRadius(j3);
        String bottomLeftText = NetworkState.formatRadius(j4);
        StringBuilder builder = Formats.startBuilder("RoundRect(rect=", sb, ", topLeft=", topLeftText, ", topRight=");
        Formats.appendAll(builder, topRightText, ", bottomRight=", bottomRightText, ", bottomLeft=");
        return Formats.finish(builder, bottomLeftText, ")");
    }
}
