/*
 * Holds either an app container and a continuation, as ComponentFactory kind 24 builds it for its
 * Observer, or, through the protected constructor, nulls for both. add stores each call as a
 * four-element Object array in call order, boxing key and nodeCount. Duplicate calls are all kept.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// Observer's collector over the container.
public class Collector {
    public final AppComponents container;
    public final Continuation completion;

    public Collector(AppComponents container, Continuation completion) {
        this.container = container;
        this.completion = completion;
    }

    /** A collector of the tooling's group entries (NodeCollector); items holds what add gets. */
    protected Collector() {
        this.container = null;
        this.completion = null;
    }

    public final java.util.ArrayList items = new java.util.ArrayList();

    public void add(int key, Object node, int nodeCount, Object anchor) {
        items.add(new Object[]{key, node, nodeCount, anchor});
    }
}
