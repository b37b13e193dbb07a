/*
 * Bundles a coroutine scope, a StateMapper and a Collector into one immutable object. It launches
 * nothing by itself.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

// Observes a mapped state on a scope and hands it to a collector.
public final class Observer {
    public final CoroutineScope scope;
    public final StateMapper mapper;
    public final Collector collector;

    public Observer(CoroutineScope scope, StateMapper mapper, Collector collector) {
        this.scope = scope;
        this.mapper = mapper;
        this.collector = collector;
    }
}
