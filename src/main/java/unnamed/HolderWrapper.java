/*
 * A mutable box holding one value of any type.
 */
package unnamed;

/** Wraps one held value. */
public final class HolderWrapper {
    public Object content;
}
