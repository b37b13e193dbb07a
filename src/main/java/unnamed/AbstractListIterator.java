/*
 * Shared cursor state for extending list iterators: index is the position next() would return,
 * bounded by size; nothing here moves index.
 */
package unnamed;

import java.util.ListIterator;

/**
 * Base of the list iterators copied from the immutable collections: a cursor index within size.
 */
public abstract class AbstractListIterator implements ListIterator {
    public int index;
    public int size;

    public AbstractListIterator(int index, int size) {
        this.index = index;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public int nextIndex() {
        return this.index;
    }

    @Override
    public int previousIndex() {
        // Gives -1 at the start, as ListIterator requires.
        return this.index - 1;
    }
}
