package unnamed;

import java.util.AbstractMap;

/**
 * Walks a flat array of adjacent pairs two slots at a time. Kind 0 yields each pair as a map entry,
 * kind 1 the first element, and other kinds the second.
 */
public final class PairIterator extends ReadOnlyArrayIterator {

    public final byte kind;

    public PairIterator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                int index = this.index;
                // The array length is assumed even; an odd trailing element would be read past its
                // partner.
                this.index = index + 2;
                Object[] array = (Object[]) this.array;
                return new AbstractMap.SimpleImmutableEntry(array[index], array[index + 1]);
            }
            case 1: {
                int index = this.index;
                this.index = index + 2;
                return this.array[index];
            }
            default: {
                int index = this.index;
                this.index = index + 2;
                return this.array[index + 1];
            }
        }
    }
}
