/*
 * Wraps a list iterator so that moving backwards returns the list's transform of the backing
 * element, while indexes pass straight through.
 */
package unnamed;

import java.util.ListIterator;

/** List iterator of a TransformedList: each element read passes through the list's transform. */
public final class TransformedListIterator extends BaseIterator implements ListIterator {
    public final byte kind;
    public final TransformedList list;

    public TransformedListIterator(TransformedList list, ListIterator backingIterator, byte kind) {
        super(backingIterator);
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final Object map(Object from) {
        // previous calls this on every read and nothing is cached, so an element visited again is
        // transformed again.
        return list.transform.apply(from);
    }

    @Override
    public final boolean hasPrevious() {
        return ((ListIterator) backingIterator).hasPrevious();
    }

    @Override
    public final Object previous() {
        return map(((ListIterator) backingIterator).previous());
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator) backingIterator).nextIndex();
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator) backingIterator).previousIndex();
    }

    @Override
    public final void set(Object element) {
        // set and add both throw UnsupportedOperationException, so this iterator cannot replace or
        // insert backing elements.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
