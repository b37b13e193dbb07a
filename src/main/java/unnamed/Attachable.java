/*
 * Single-method interface: attach hands a pending completion to the implementing future.
 */
package unnamed;

/** A future that a pending completion can be attached to, to be completed when it is. */
public interface Attachable {
    void attach(Pending pending);
}
