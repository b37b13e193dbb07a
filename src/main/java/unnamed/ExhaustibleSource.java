/*
 * Reads a response body until the delegate reports end of stream, then finishes the body with
 * empty trailers. Closing before that point finishes it with StreamCodec.TRUNCATED instead. Once
 * exhausted is set, further reads return -1 without touching the delegate.
 */
package unnamed;

import okhttp3.internal.Util;
import okio.Buffer;
import okio.ForwardingTimeout;

public final class ExhaustibleSource extends ForwardingBodySource {
    public boolean exhausted;

    public ExhaustibleSource(StreamCodec delegate, ForwardingTimeout timeout) {
        super(delegate, timeout);
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        sink.getClass();
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (closed) {
            throw new IllegalStateException("closed");
        }
        if (this.exhausted) {
            return -1;
        }
        long result = super.read(sink, byteCount);
        // The first -1 is the single point where the body is finished normally.
        if (result == -1) {
            this.exhausted = true;
            finishBody(Util.EMPTY_HEADERS);
            return -1;
        }
        return result;
    }

    @Override
    public final void close() {
        if (closed) {
            return;
        }
        if (!this.exhausted) {
            finishBody(StreamCodec.TRUNCATED);
        }
        this.closed = true;
    }
}
