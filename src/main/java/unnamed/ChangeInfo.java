/*
 * Wraps one AnimatedItem in a single final field, set by the constructor.
 */
package unnamed;

/** An item whose content changed and fades back in. */
public final class ChangeInfo {
    public final AnimatedItem item;

    public ChangeInfo(AnimatedItem item) {
        this.item = item;
    }
}
