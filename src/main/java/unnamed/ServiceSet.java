/*
 * Holds four untyped references, set once by the constructor and read straight from the public
 * final fields; any of them may be null.
 */
package unnamed;

/** Four services held together and released together. */
public final class ServiceSet {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ServiceSet(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
