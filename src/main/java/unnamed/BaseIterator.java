/*
 * Wraps an iterator lazily. Each element is transformed by the subclass's map only when next takes
 * it, while hasNext and remove go straight to the wrapped iterator, so removal acts on the backing
 * collection.
 */
package unnamed;

import java.util.Iterator;

/** Iterator that hands out map() of each element of the iterator it wraps. */
public abstract class BaseIterator implements Iterator {
    public final Iterator backingIterator;

    public BaseIterator(Iterator backingIterator) {
        // getClass() makes a null iterator fail here with a NullPointerException rather than on
        // first use.
        backingIterator.getClass();
        this.backingIterator = backingIterator;
    }

    public abstract Object map(Object from);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return map(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
