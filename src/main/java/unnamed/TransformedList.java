/*
 * Presents a view of source in which each element is passed through transform on every get,
 * iteration step or removal. Nothing is cached, so changes to source show at once. Size, emptiness
 * and removal all act directly on source, and removeRange clears a subList of source.
 */
package unnamed;

import com.google.common.base.Function;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements RandomAccess, Serializable {
    public final List source;
    public final Function transform;

    public TransformedList(Function transform, List source) {
        // Fails during construction if source is null, because getClass throws
        // NullPointerException, rather than on first use.
        source.getClass();
        this.source = source;
        this.transform = transform;
    }

    public final Object get(int index) {
        Object value = this.source.get(index);
        return this.transform.apply(value);
    }

    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    public final Iterator iterator() {
        return listIterator();
    }

    public final ListIterator listIterator(int index) {
        return new TransformedListIterator(this, this.source.listIterator(index), (byte) 0);
    }

    /**
     * The element is removed from source first; the returned value is the transformed form of what
     * was removed.
     */
    public final Object remove(int index) {
        Object value = this.source.remove(index);
        return this.transform.apply(value);
    }

    public final void removeRange(int fromIndex, int toIndex) {
        this.source.subList(fromIndex, toIndex).clear();
    }

    public final int size() {
        return this.source.size();
    }
}
