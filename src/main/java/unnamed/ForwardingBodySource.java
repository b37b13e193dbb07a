/*
 * Streams a response body straight from the codec's source. When a read fails, it records the
 * truncated trailers on the codec and then lets the IOException reach the caller. Subclasses share
 * the codec, the timeout that timeout() returns and the closed flag.
 */
package unnamed;

import okhttp3.Headers;
import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Source;
import okio.Timeout;

import java.io.IOException;

/** Base of a response body source: reads from the codec's connection until the body is finished. */
public abstract class ForwardingBodySource implements Source {
    public final StreamCodec codec;
    public final ForwardingTimeout timeout;
    public boolean closed;

    public ForwardingBodySource(StreamCodec codec, ForwardingTimeout timeout) {
        this.codec = codec;
        this.timeout = timeout;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        try {
            return codec.source.read(sink, byteCount);
        } catch (IOException e) {
            // The trailers are set before the rethrow, so the codec already holds TRUNCATED by the
            // time the caller sees the failure.
            finishBody(StreamCodec.TRUNCATED);
            throw ForwardingBodySource.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows the IOException undeclared, so that callers still receive it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Timeout timeout() {
        return timeout;
    }

    public final void finishBody(Headers trailers) {
        codec.trailers = trailers;
    }
}
