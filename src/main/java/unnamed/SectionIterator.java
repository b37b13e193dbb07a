/*
 * Forwards hasNext and next to one iterator, which is taken from the given Iterable when the
 * instance is built.
 */
package unnamed;

import java.util.Iterator;

/** Walks an Iterable for the screens' loops; kind 0, the only one built, walks it in order. */
public final class SectionIterator implements Iterator {
    public final Iterator real;
    public final byte kind;

    public SectionIterator(Iterable iterable, byte kind) {
        // The iterator is taken here, so one instance walks the sequence once. Walking it again
        // needs a new instance.
        this.real = iterable.iterator();
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return real.hasNext();
    }

    @Override
    public Object next() {
        return real.next();
    }
}
