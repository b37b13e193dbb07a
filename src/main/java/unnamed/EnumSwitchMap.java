package unnamed;

import androidx.compose.ui.state.ToggleableState;

// Ordinal lookup table for switches over ToggleableState.
public abstract class EnumSwitchMap {
    /**
     * Indexed by ToggleableState ordinal. Case labels start at 1, so 0 marks an unmapped constant.
     */
    public static final int[] $SwitchMap$androidx$compose$ui$state$ToggleableState;

    static {
        int[] map = new int[ToggleableState.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$compose$ui$state$ToggleableState = map;
    }
}
