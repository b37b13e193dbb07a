package unnamed;

/**
 * The phases a layout node goes through, in Compose's order.
 */
public enum LayoutPhase {
    Measuring,
    LookaheadMeasuring,
    LayingOut,
    LookaheadLayingOut,
    Idle
}
