/*
 * A NodeValue that carries the GroupKey it was constructed with, which cannot change afterwards.
 */
package unnamed;

/** The slot value that marks a composition's group, with the key it was made for. */
public final class NodeInfo extends NodeValue {
    public final GroupKey key;

    public NodeInfo(GroupKey key) {
        this.key = key;
    }
}
