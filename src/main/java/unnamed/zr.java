/*
 * Forwards align to the wrapped alignment; with CenterVertically, a size of 20 in a space of 50
 * gives an offset of 15.
 */
package unnamed;

import androidx.compose.ui.Alignment;

/** A vertical alignment under the shared components' name (b24.w). */
public final class zr implements Alignment.Vertical {
    public final Alignment.Vertical real;

    public zr(Alignment.Vertical real) {
        this.real = real;
    }

    @Override
    public int align(int size, int space) {
        return real.align(size, space);
    }
}
