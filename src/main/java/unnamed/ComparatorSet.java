/*
 * A TreeSet kept in the order of the given comparator, not in natural order.
 */
package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

public final class ComparatorSet extends TreeSet {

    public ComparatorSet(Comparator comparator) {
        super(comparator);
    }
}
