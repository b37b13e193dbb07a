package unnamed;

import androidx.compose.foundation.layout.Arrangement;

public interface Defaults {
    /**
     * One shared instance, created once when the interface initialises.
     */
    public static final Arrangement.HorizontalOrVertical DEFAULT = Arrangement.INSTANCE.getCenter();
}
