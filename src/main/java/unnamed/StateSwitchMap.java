package unnamed;

import androidx.compose.ui.node.LayoutNode;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$androidx$compose$ui$node$LayoutNode$LayoutState;

    static {
        // Case numbers are indexed by LayoutNode.LayoutState ordinal. Only ordinal 0 maps to 1, and every
        // other ordinal stays 0.
        int[] map = new int[LayoutNode.LayoutState.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$compose$ui$node$LayoutNode$LayoutState = map;
    }
}
