package unnamed;

import androidx.compose.ui.geometry.GeometryUtilsKt;

/** A width and a height stored as two float bit patterns in one long. */
public final class PackedSize {
  public final long packedValue;

  public PackedSize(long packedValue) {
    this.packedValue = packedValue;
  }

  /**
   * This compares raw bits, so two sizes with identical NaN halves are equal here, unlike a float
   * == test.
   */
  public static final boolean areEqual(long packedValue, long other) {
    return packedValue == other;
  }

  // 9205357640488583168L is 0x7FC000007FC00000: both halves NaN, the unspecified size.
  public static String getDescription(long packedValue) {
    if (packedValue != 9205357640488583168L) {
      return "Size("
          + GeometryUtilsKt.toStringAsFixed(Float.intBitsToFloat(((int) (packedValue >> 32))), 1) + ", "
          + GeometryUtilsKt.toStringAsFixed(Float.intBitsToFloat(((int) (packedValue & 0x00000000FFFFFFFFL))), 1) + ")";
    }
    return "Size.Unspecified";
  }

  public static float getWidth(long packedValue) {
    // Width is the high half. Example: 0x3F80000040000000 is width 1.0 and height 2.0.
    return Float.intBitsToFloat(((int) (packedValue >> 32)));
  }

  public static float getHeight(long packedValue) {
    return Float.intBitsToFloat(((int) (packedValue & 0x00000000FFFFFFFFL)));
  }

  public static boolean isEmpty(long packedValue) {
    // The unspecified size counts as empty. A NaN half alone does not, because NaN <= 0 is false.
    return (packedValue == 9205357640488583168L) | (getWidth(packedValue) <= 0.0f) | (getHeight(packedValue) <= 0.0f);
  }

  /** The smaller of the absolute width and height. */
  public static final float getMinDimension(long packedValue) {
    // Masking with 0x7FFFFFFF clears each sign bit. Example: width -3 and height 2 give 2.
    return Math.min(Float.intBitsToFloat((int) (packedValue >> 32 & 0x7FFFFFFFL)),
        Float.intBitsToFloat((int) (packedValue & 0x7FFFFFFFL)));
  }

  @Override
  public boolean equals(Object other) { return other instanceof PackedSize && packedValue == ((PackedSize) other).packedValue; }

  @Override
  public int hashCode() { return (Long.hashCode(packedValue)); }

  @Override
  public String toString() { return getDescription(packedValue); }

  /** Whether the size is set (not Size.Unspecified). */
  public static boolean isSpecified(long packedValue) {
    return packedValue != 9205357640488583168L;
  }
}
