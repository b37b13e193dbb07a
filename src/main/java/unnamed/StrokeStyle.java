/*
 * Describes a stroke: its width, miter limit, cap and join codes, and an optional path effect. The
 * constructor replaces arguments with defaults by bit flag. Equality and hashing cover all five
 * fields, and toString names the cap and join codes.
 */
package unnamed;

import androidx.compose.ui.graphics.PathEffect;
import java.util.Objects;

public final class StrokeStyle extends DrawStyle {
    public final float width;
    public final float miter;
    public final int cap;
    public final int join;
    public final PathEffect pathEffect;

    public StrokeStyle(float width, float miter, int cap, int join, PathEffect pathEffect, int defaults) {
        // Bit 2 resets the miter to 4, bit 4 the cap to 0, bit 8 the join to 0 and bit 16 the path
        // effect to null; flags 6 give miter 4, cap 0 and the passed join, and the width has no
        // default bit.
        float resolvedMiter = (defaults & 2) != 0 ? 4.0f : miter;
        int resolvedCap = (defaults & 4) != 0 ? 0 : cap;
        int resolvedJoin = (defaults & 8) != 0 ? 0 : join;
        PathEffect resolvedEffect = (defaults & 16) != 0 ? null : pathEffect;
        this.width = width;
        this.miter = resolvedMiter;
        this.cap = resolvedCap;
        this.join = resolvedJoin;
        this.pathEffect = resolvedEffect;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StrokeStyle)) {
            return false;
        }
        StrokeStyle strokeStyle = (StrokeStyle) obj;
        if (this.width == strokeStyle.width && this.miter == strokeStyle.miter && this.cap == strokeStyle.cap && this.join == strokeStyle.join) {
            return Objects.equals(this.pathEffect, strokeStyle.pathEffect);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the four scalar fields with factor 31, then adds the path effect's hash, or 0
        // when it is null.
        int hash = (((Float.hashCode(this.width) * 31 + Float.hashCode(this.miter)) * 31 + this.cap) * 31 + this.join) * 31;
        PathEffect effect = this.pathEffect;
        return hash + (effect != null ? effect.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str;
        // Cap codes 0, 1 and 2 read as Butt, Round and Square, and any other code as Unknown; join
        // codes 0, 1 and 2 read as Miter, Round and Bevel.
        int i = this.cap;
        if (i == 0) {
            str = "Butt";
        } else if (i == 1) {
            str = "Round";
        } else if (i != 2) {
            str = "Unknown";
        } else {
            str = "Square";
        }
        String str2 = "Unknown";
        int i2 = this.join;
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 == 2) {
                    str2 = "Bevel";
                }
            } else {
                str2 = "Round";
            }
        } else {
            str2 = "Miter";
        }
        StringBuilder builder = new StringBuilder("Stroke(width=").append(this.width).append(", miter=").append(this.miter).append(", cap=");
        builder.append(str).append(", join=").append(str2).append(", pathEffect=");
        return builder.append(this.pathEffect).append(")").toString();
    }
}
