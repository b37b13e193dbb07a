/*
 * Defers a bounds lookup. invoke hands the held source, coordinates and pending provider to
 * ChannelSource.resolveCached and returns its answer.
 */
package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;
import kotlin.jvm.functions.Function0;

/**
 * The bounds provider that ChannelSource hands on: kind 2 gives the child's bounds in the source's
 * own coordinates.
 */
public final class SourceLambda implements Function0 {
    public final ChannelSource source;
    public final LayoutCoordinates context;
    public final Function0 pending;
    public final byte kind;

    public SourceLambda(ChannelSource source, LayoutCoordinates context, Function0 pending, byte kind) {
        this.source = source;
        this.context = context;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // pending is passed on without being called here; resolveCached decides whether it runs.
        return ChannelSource.resolveCached(this.source, this.context, this.pending);
    }
}
