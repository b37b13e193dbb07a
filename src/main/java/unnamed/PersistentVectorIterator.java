package unnamed;

/**
 * List iterator that writes through to a PersistentVector and fails fast when the vector's
 * modCount changes behind it.
 */
public final class PersistentVectorIterator extends AbstractListIterator {
    public final PersistentVector vector;
    public VectorNodeIterator nodeIterator;
    public int expectedModCount;
    public int lastReturned;

    public PersistentVectorIterator(PersistentVector vector, int index) {
        super(index, vector.size);
        this.vector = vector;
        expectedModCount = vector.modCount();
        lastReturned = -1;
        updateRoot();
    }

    public final void checkForComodification() {
        if (expectedModCount != vector.modCount()) {
            ShapeConfig.throwConcurrentModification();
        }
    }

    @Override
    public final void add(Object obj) {
        checkForComodification();
        PersistentVector persistentVector = vector;
        // Inserts at the cursor and steps past the new element. Clearing lastReturned means
        // remove() or set() needs another next() or previous() first.
        persistentVector.add(index, obj);
        index++;
        size = persistentVector.getSize();
        // Refreshing after our own change keeps the next comodification check from firing.
        expectedModCount = persistentVector.modCount();
        lastReturned = -1;
        updateRoot();
    }

    public final void updateRoot() {
        PersistentVector persistentVector = vector;
        Object[] root = persistentVector.root;
        // Without a trie every element is in the tail, so next() and previous() index the tail
        // directly.
        if (root == null) {
            nodeIterator = null;
            return;
        }
        // Elements before this index are held in the trie, the rest in the tail.
        int indexSegment = (persistentVector.size - 1) & -32;
        // Example: size 70 gives 69 & -32 = 64, so indices 0 to 63 are in the trie and 64 to 69 in
        // the tail. The trie cursor is clamped to 64.
        int i = index;
        if (i > indexSegment) {
            i = indexSegment;
        }
        // A shift of 5 gives a path of 2 levels.
        int shift = (persistentVector.shift / 5) + 1;
        VectorNodeIterator vectorNodeIterator = nodeIterator;
        if (vectorNodeIterator == null) {
            nodeIterator = new VectorNodeIterator(root, i, indexSegment, shift);
            return;
        }
        vectorNodeIterator.index = i;
        vectorNodeIterator.tailOffset = indexSegment;
        vectorNodeIterator.height = shift;
        Object[] objArr = vectorNodeIterator.path;
        // The path array is reused and only ever grown.
        if (objArr.length < shift) {
            vectorNodeIterator.path = new Object[shift];
        }
        Object[] objArr2 = vectorNodeIterator.path;
        objArr2[0] = root;
        // At the boundary no trie element sits at i. The path is built for i - 1, and atTail marks
        // the cursor as just after it.
        vectorNodeIterator.atTail = i == indexSegment;
        vectorNodeIterator.fillPath(i - (i == indexSegment ? 1 : 0), 1);
    }

    @Override
    public final Object next() {
        checkForComodification();
        if (hasNext()) {
            lastReturned = index;
            VectorNodeIterator vectorNodeIterator = nodeIterator;
            PersistentVector persistentVector = vector;
            if (vectorNodeIterator == null) {
                Object[] objArr = persistentVector.tail;
                int i = index;
                index = i + 1;
                return objArr[i];
            } else if (vectorNodeIterator.hasNext()) {
                index++;
                return vectorNodeIterator.next();
            } else {
                Object[] objArr2 = persistentVector.tail;
                int i2 = index;
                index = i2 + 1;
                return objArr2[i2 - vectorNodeIterator.tailOffset];
            }
        }
        Errors.throwNoSuchElement();
        return null;
    }

    @Override
    public final Object previous() {
        checkForComodification();
        if (hasPrevious()) {
            lastReturned = index - 1;
            VectorNodeIterator vectorNodeIterator = nodeIterator;
            PersistentVector persistentVector = vector;
            if (vectorNodeIterator == null) {
                Object[] objArr = persistentVector.tail;
                int i = index - 1;
                index = i;
                return objArr[i];
            }
            int i2 = vectorNodeIterator.tailOffset;
            int i3 = index;
            // A cursor past the tail offset means the previous element is in the tail.
            if (i3 > i2) {
                Object[] objArr2 = persistentVector.tail;
                int i4 = i3 - 1;
                index = i4;
                return objArr2[i4 - i2];
            }
            int i5 = i3 - 1;
            index = i5;
            return vectorNodeIterator.previous();
        }
        Errors.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        checkForComodification();
        int i = lastReturned;
        if (i != -1) {
            PersistentVector persistentVector = vector;
            persistentVector.removeAt(i);
            int i2 = lastReturned;
            // After next(), the removed element was just before the cursor, so the cursor steps
            // back. After previous(), the cursor already points there.
            if (i2 < index) {
                index = i2;
            }
            size = persistentVector.getSize();
            expectedModCount = persistentVector.modCount();
            lastReturned = -1;
            updateRoot();
            return;
        }
        StateErrors.throwIllegalState();
    }

    @Override
    public final void set(Object obj) {
        checkForComodification();
        int i = lastReturned;
        if (i != -1) {
            PersistentVector persistentVector = vector;
            persistentVector.set(i, obj);
            // lastReturned is kept, so set() may repeat. The root is re-read because the vector
            // may now hold different arrays.
            expectedModCount = persistentVector.modCount();
            updateRoot();
            return;
        }
        StateErrors.throwIllegalState();
    }
}
