package unnamed;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$unnamed$LayoutPhase;

    static {
        // Case numbers are indexed by LayoutPhase ordinal. Only ordinal 0 maps to 1, and every
        // other ordinal stays 0.
        int[] map = new int[LayoutPhase.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LayoutPhase = map;
    }
}
