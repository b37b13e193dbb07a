/*
 * Exposes a list as an Iterable by handing out the list's own iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/** The browse tabs in their order (BrowseSection.ENTRIES), as the screens walk them to pick the ones offered. */
public final class SectionIterable implements Iterable {
    public final List entries;

    public SectionIterable(List entries) {
        this.entries = entries;
    }

    @Override
    public Iterator iterator() {
        // Gives a fresh iterator on each call, so separate walks do not affect each other.
        return entries.iterator();
    }
}
