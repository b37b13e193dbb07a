package unnamed;

import androidx.compose.foundation.layout.Arrangement;

public interface Defaults {
    /**
     * One shared instance, created once when the interface initialises.
     */
    public static final Arrangement.HorizontalOrVertical DEFAULT = Arrangement.INSTANCE.getCenter();

    /** The same, as the info rows' columns name it. */
    public static final Arrangement.HorizontalOrVertical center = DEFAULT;

    /** The default-argument bits of a call that passes every argument. */
    public static final int flags = 0;
}
