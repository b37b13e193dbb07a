/*
 * Holds a window's bounds and screen density as an immutable value. Either constructor takes a
 * Rect or Bounds directly, and getBounds returns a new Rect built from the stored Bounds. Equality
 * and hashing cover both fields, and toString prints them.
 */
package unnamed;

import android.graphics.Rect;
import androidx.window.core.Bounds;
import java.util.Objects;

/**
 * Metrics about a window.
 */
public final class WindowMetrics {

    /** The current window bounds in pixels. */
    public final Bounds bounds;
    /** The density value of the screen. */
    public final float density;

    /**
     * Wraps the Rect in Bounds, so later changes to the passed Rect are not seen here.
     */
    public WindowMetrics(Rect rect, float density) {
        Bounds bounds = new Bounds(rect);
        this.bounds = bounds;
        this.density = density;
    }

    public WindowMetrics(Bounds bounds,
        float density) {
        this.bounds = bounds;
        this.density = density;
    }

    /** Gets the bounds of the corresponding window in pixels. */
    public Rect getBounds() {
        // A new Rect is built on every call, so callers can change it without touching these
        // metrics.
        Bounds bounds = this.bounds;
        bounds.getClass();
        return new Rect(bounds.getLeft(), bounds.getTop(), bounds.getRight(),
            bounds.getBottom());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only an object of exactly this class can be equal; a null other yields false.
        Class<?> cls = other != null ? other.getClass() : null;
        if (!WindowMetrics.class.equals(cls)) {
            return false;
        }

        other.getClass();
        WindowMetrics other2 = (WindowMetrics) other;
        if (!Objects.equals(bounds, other2.bounds)) {
            return false;
        }
        // Density uses ==, so a NaN density is never equal, not even to itself.
        return density == other2.density;
    }

    @Override
    public int hashCode() {
        int boundsHash = bounds
            .hashCode();
        // The bounds hash is multiplied by 31 and the density hash is added.
        return Float.hashCode(density) + (boundsHash * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(
            "WindowMetrics(_bounds=");
        sb.append(bounds);
        sb.append(", density=");
        sb.append(density);
        sb.append(')');
        return sb.toString();
    }
}
