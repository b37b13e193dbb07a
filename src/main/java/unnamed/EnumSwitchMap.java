package unnamed;

// Ordinal lookup table for switches over TriState.
public abstract class EnumSwitchMap {
    /**
     * Indexed by TriState ordinal. Case labels start at 1, so 0 marks an unmapped constant.
     */
    public static final int[] $SwitchMap$unnamed$TriState;

    static {
        int[] map = new int[TriState.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$TriState = map;
    }
}
