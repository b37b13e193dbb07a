/*
 * List iterator over a PersistentVectorBuilder, whose elements are stored in a trie of 32-wide
 * nodes followed by a tail array. Reads in the trie part go through a TrieIterator, and reads past
 * it index straight into the tail. Each call first checks the builder's modification count. add,
 * remove and set change the builder and then copy back its size and modification count and rebuild
 * the trie cursor through updateRoot. This is what keeps the iterator valid across its own changes
 * while still detecting changes made elsewhere.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.TrieIterator;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class PersistentVectorIterator extends AbstractListIterator {
    public final PersistentVectorBuilder vector;
    public TrieIterator nodeIterator;
    public int expectedModCount;
    /**
     * Index of the element last returned by next or previous, or -1 when none is available. remove
     * and set throw IllegalStateException while it is -1.
     */
    public int lastReturned;

    public PersistentVectorIterator(PersistentVectorBuilder vector, int index) {
        super(index, vector.getSize());
        this.vector = vector;
        expectedModCount = vector.getModCount$runtime();
        lastReturned = -1;
        // Must run after vector is assigned, because updateRoot reads the builder's root, size and
        // shift.
        updateRoot();
    }

    public final void checkForComodification() {
        if (expectedModCount != vector.getModCount$runtime()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final void add(Object obj) {
        checkForComodification();
        PersistentVectorBuilder persistentVector = vector;
        // The new element goes at the cursor and the cursor moves past it, so a following next
        // returns the element that was already there.
        persistentVector.add(index, obj);
        index++;
        size = persistentVector.getSize();
        expectedModCount = persistentVector.getModCount$runtime();
        // Clearing lastReturned means remove or set straight after add throws, as the ListIterator
        // contract requires.
        lastReturned = -1;
        updateRoot();
    }

    public final void updateRoot() {
        PersistentVectorBuilder persistentVector = vector;
        Object[] root = persistentVector.getRoot$runtime();
        if (root == null) {
            nodeIterator = null;
            return;
        }
        // Elements before this index are held in the trie, the rest in the tail.
        int indexSegment = (persistentVector.getSize() - 1) & -32;
        int i = index;
        // A cursor inside the tail is clamped to the trie's end. With size 70 and index 66, the
        // trie iterator sits at 64.
        if (i > indexSegment) {
            i = indexSegment;
        }
        // Each level of the trie accounts for 5 bits of the index, because 32 = 2^5. So a root
        // shift of 5 gives height 2.
        int shift = (persistentVector.getRootShift$runtime() / 5) + 1;
        TrieIterator vectorNodeIterator = nodeIterator;
        if (vectorNodeIterator == null) {
            nodeIterator = new TrieIterator(root, i, indexSegment, shift);
            return;
        }
        // The trie iterator is reused: it takes the new root, cursor, trie size and height.
        vectorNodeIterator.reset$runtime(root, i, indexSegment, shift);
    }

    @Override
    public final Object next() {
        checkForComodification();
        if (hasNext()) {
            lastReturned = index;
            TrieIterator vectorNodeIterator = nodeIterator;
            PersistentVectorBuilder persistentVector = vector;
            // A null root means every element is in the tail, so the index is used directly as the
            // tail position.
            if (vectorNodeIterator == null) {
                Object[] objArr = persistentVector.getTail$runtime();
                int i = index;
                index = i + 1;
                return objArr[i];
            } else if (vectorNodeIterator.hasNext()) {
                index++;
                return vectorNodeIterator.next();
            } else {
                Object[] objArr2 = persistentVector.getTail$runtime();
                int i2 = index;
                index = i2 + 1;
                // Once the trie is used up, the trie size is subtracted. With index 66 and a trie
                // of 64, the element is tail[2].
                return objArr2[i2 - vectorNodeIterator.getSize()];
            }
        }
        throw new NoSuchElementException();
    }

    @Override
    public final Object previous() {
        checkForComodification();
        if (hasPrevious()) {
            lastReturned = index - 1;
            TrieIterator vectorNodeIterator = nodeIterator;
            PersistentVectorBuilder persistentVector = vector;
            if (vectorNodeIterator == null) {
                Object[] objArr = persistentVector.getTail$runtime();
                int i = index - 1;
                index = i;
                return objArr[i];
            }
            int i2 = vectorNodeIterator.getSize();
            int i3 = index;
            // Above the trie size, the previous element is in the tail. With index 65 and a trie
            // of 64, it is tail[0]. At index 64 or below, the trie iterator steps back instead.
            if (i3 > i2) {
                Object[] objArr2 = persistentVector.getTail$runtime();
                int i4 = i3 - 1;
                index = i4;
                return objArr2[i4 - i2];
            }
            int i5 = i3 - 1;
            index = i5;
            return vectorNodeIterator.previous();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        checkForComodification();
        int i = lastReturned;
        if (i != -1) {
            PersistentVectorBuilder persistentVector = vector;
            persistentVector.removeAt(i);
            int i2 = lastReturned;
            // After next, lastReturned is index - 1, so the cursor moves back one place. After
            // previous, lastReturned equals index, so the cursor stays where it is.
            if (i2 < index) {
                index = i2;
            }
            size = persistentVector.getSize();
            expectedModCount = persistentVector.getModCount$runtime();
            // Reset so that a second remove without another next or previous throws.
            lastReturned = -1;
            updateRoot();
            return;
        }
        throw new IllegalStateException();
    }

    @Override
    public final void set(Object obj) {
        checkForComodification();
        int i = lastReturned;
        if (i != -1) {
            PersistentVectorBuilder persistentVector = vector;
            persistentVector.set(i, obj);
            // set leaves the size alone but may change the modification count. lastReturned is
            // kept, so set can be called again on the same element.
            expectedModCount = persistentVector.getModCount$runtime();
            updateRoot();
            return;
        }
        throw new IllegalStateException();
    }
}
