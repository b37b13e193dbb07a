/*
 * One no-argument method that frees what is held each time it is called.
 */
package unnamed;

/** Something held that frees what it holds when released. */
public interface Releaser {
    void release();
}
