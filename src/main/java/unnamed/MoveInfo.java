/*
 * An immutable record pairing an AnimatedItem with the x and y it started from, fixed at
 * construction.
 */
package unnamed;

/** An item that moves, from where it was drawn. */
public final class MoveInfo {
    public final AnimatedItem item;
    public final int fromX;
    public final int fromY;

    public MoveInfo(AnimatedItem item, int fromX, int fromY) {
        this.item = item;
        this.fromX = fromX;
        this.fromY = fromY;
    }
}
