/*
 * Three placement states; their ordinals 0 to 2 follow declaration order.
 */
package unnamed;

public enum LookaheadPlacement {
    IsPlacedInLookahead,   // 0x0
    IsPlacedInApproach,    // 0x1
    IsNotPlaced;           // 0x2

    LookaheadPlacement() {
    }
}
