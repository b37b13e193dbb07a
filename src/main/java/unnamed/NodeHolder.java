/*
 * An immutable wrapper around one NodeValue, fixed when the holder is constructed.
 */
package unnamed;

/** A slot holding a NodeValue. */
public final class NodeHolder {
    public final NodeValue value;

    public NodeHolder(NodeValue value) {
        this.value = value;
    }
}
