/*
 * Guava Ordering over Comparable values that compares them in natural or reverse order, depending
 * on kind, and names itself to match in toString(). Kind 0 calls left.compareTo(right); any other
 * kind calls right.compareTo(left).
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.io.Serializable;

/**
 * NATURAL and REVERSE are the only instances the class creates. reverse() maps each one to the other.
 */
public final class NaturalOrdering extends Ordering implements Serializable {
    public static final NaturalOrdering NATURAL = new NaturalOrdering((byte) 0);
    public static final NaturalOrdering REVERSE = new NaturalOrdering((byte) 1);
    public final byte kind;

    public NaturalOrdering(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0: {
                Comparable<Object> leftComparable = (Comparable<Object>) left;
                Comparable<Object> rightComparable = (Comparable<Object>) right;
                // throw null raises a NullPointerException, so a null on either side is rejected
                // before compareTo runs.
                if (left == null) {
                    throw null;
                }
                if (right == null) {
                    throw null;
                }
                return leftComparable.compareTo(rightComparable);
            }
            default: {
                Comparable<Object> leftComparable = (Comparable<Object>) left;
                Comparable<Object> rightComparable = (Comparable<Object>) right;
                if (leftComparable == null) {
                    throw null;
                }
                // Identical references return 0 without calling compareTo.
                if (leftComparable == rightComparable) {
                    return 0;
                }
                // Swapping receiver and argument flips the sign: compare(1, 2) returns
                // 2.compareTo(1) = 1, so 1 sorts after 2.
                return rightComparable.compareTo(leftComparable);
            }
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "Ordering.natural()";
            default:
                return "Ordering.natural().reverse()";
        }
    }

    @Override
    public final Ordering reverse() {
        switch (kind) {
            case 0:
                return REVERSE;
            default:
                return NATURAL;
        }
    }
}
