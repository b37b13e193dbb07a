/*
 * A KeyType that carries a string tag. Every instance reports the same fixed type id.
 */
package unnamed;

public final class TaggedKey implements KeyType {
    public final String tag;

    public TaggedKey(String debugLine) {
        this.tag = debugLine;
    }

    @Override
    public final int getTypeId() {
        return 1852994675;
    }
}
