package unnamed;

import android.util.Pair;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

public final class PairDispatch implements Runnable {
    public final byte kind;
    public final SessionHolder owner;
    public final Pair pair;
    public final MediaLoadData request;

    public PairDispatch(final SessionHolder owner, final Pair pair, final MediaLoadData request, final byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.pair = pair;
        this.request = request;
    }

    @Override
    public final void run() {
        final byte kind = this.kind;
        final MediaLoadData target = this.request;
        final Pair pair = this.pair;
        final SessionHolder owner = this.owner;
        // Kind 0 reports an upstream discard and every other kind a downstream format change. Both
        // pass the pair's first value as the window index and its second as the period id.
        switch (kind) {
            default: {
                owner.session.listener.onDownstreamFormatChanged((Integer)pair.first, (MediaSource.MediaPeriodId)pair.second, target);
                return;
            }
            case 0: {
                // The (int) cast unboxes pair.first, so a null first throws NullPointerException
                // here.
                owner.session.listener.onUpstreamDiscarded((int)pair.first, (MediaSource.MediaPeriodId)pair.second, target);
            }
        }
    }
}
