/*
 * Keeps an array window for subclasses, which supply next() and advance index themselves. hasNext
 * compares index with end, and remove always throws.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only {@link Iterator} over an array range from index (inclusive) to end (exclusive).
 */
public abstract class ReadOnlyArrayIterator implements Iterator, KMappedMarker {
    /**
     * With the default end of 0, hasNext is false until setRange is called.
     */
    public int end;
    public int index;
    public Object[] array = new Object[0];

    /**
     * Takes the end before the start, so setRange(a, 5, 2) leaves positions 2 to 4 to visit.
     */
    public final void setRange(Object[] array, int last, int index) {
        this.array = array;
        this.end = last;
        this.index = index;
    }

    @Override public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
