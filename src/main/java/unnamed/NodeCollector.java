/*
 * A Collector subclass that only stores the source object it was built with.
 */
package unnamed;

/** Collects one entry per group while the tooling walks a slot table or reader upwards. */
public final class NodeCollector extends Collector {
    public final Object source;

    public NodeCollector(Object source) {
        this.source = source;
    }
}
