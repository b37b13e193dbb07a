/*
 * Channel-flow operator over a source flow that adds no work of its own. Collecting it collects
 * the source straight into the collector, and create() builds a new wrapper of the same source
 * with the requested context, capacity and overflow.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class ChildFactory extends ChannelFlowOperator {
    public ChildFactory(Flow source, CoroutineContext context, int capacity, BufferOverflow overflow) {
        super(source, context, capacity, overflow);
    }

    @Override
    public final ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow overflow) {
        // A copy keeps the same source flow; only the context, capacity and overflow are replaced.
        return new ChildFactory(this.flow, context, capacity, overflow);
    }

    /**
     * Returns the source itself, so dropping channel operators removes this wrapper.
     */
    @Override
    public final Flow dropChannelOperators() {
        return this.flow;
    }

    @Override
    public final Object flowCollect(FlowCollector collector, Continuation continuation) {
        return this.flow.collect(collector, continuation);
    }
}
