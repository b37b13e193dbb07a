/*
 * An immutable triple of two strings and a MapSetKey, set once in the constructor. It does not
 * override equals, so equality is by identity.
 */
package unnamed;

/** A steering pathway clone: the pathway it copies (name), its own id (other) and its URI replacement (key). */
public final class PairEntry {
    public final String name;
    public final String other;
    public final MapSetKey key;

    public PairEntry(String name, String other, MapSetKey key) {
        this.name = name;
        this.other = other;
        this.key = key;
    }
}
