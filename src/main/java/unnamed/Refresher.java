/*
 * Implementations reload on each call; the method takes nothing and returns nothing.
 */
package unnamed;

/** Something that loads its content again on request. */
public interface Refresher {
    void refresh();
}
