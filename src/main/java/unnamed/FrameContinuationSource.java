/*
 * Reads an HTTP/2 header block whose payload continues across CONTINUATION frames, returning
 * payload bytes from the underlying source and ending at the last frame of the block. The fields
 * carry the current frame's state between read calls, so one instance serves one header block on
 * one source.
 */
package unnamed;

import okhttp3.internal.Util;
import okhttp3.internal.http2.Http2;
import okhttp3.internal.http2.Http2Reader;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Source;
import okio.Timeout;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FrameContinuationSource implements Source {
    public final BufferedSource source;

    /**
     * Payload bytes left in the current frame; zero makes the next read parse a new frame header.
     */
    public int bytesLeft;
    public int flags;
    public int padding;
    public int streamId;

    public FrameContinuationSource(BufferedSource source) {
        this.source = source;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            // The loop skips any zero-length frame and reads the next header. It returns -1 once
            // the previous frame had flag 0x4, the HTTP/2 END_HEADERS flag, because no further
            // continuation follows.
            while (bytesLeft == 0) {
                source.skip(padding);
                padding = 0;
                if ((flags & 0x4) != 0) return -1;
                int previousStreamId = streamId;

                // Frame header: a three-byte length, a type byte, a flags byte, then the stream id
                // with its top reserved bit cleared.
                bytesLeft = Util.readMedium(source);
                int type = (source.readByte() & 0xff);
                flags = (source.readByte() & 0xff);
                Logger logger = Http2Reader.Companion.getLogger();
                if (logger.isLoggable(Level.FINE)) {
                    ByteString header = Http2.CONNECTION_PREFACE;
                    logger.fine(Http2.INSTANCE.frameLog(true, streamId, bytesLeft, type, flags));
                }
                streamId = (source.readInt() & 0x7fffffff);

                // Inside the block, a frame of any type other than 9, or one on another stream,
                // fails with IOException.
                if (type != 9) throw new IOException(type + " != TYPE_CONTINUATION");
                if (streamId != previousStreamId) {
                    throw new IOException("TYPE_CONTINUATION streamId changed");
                }
            }

            // Reads no more than the frame has left. Example: with 100 bytes left, a request for
            // 8192 reads at most 100.
            long read = source.read(sink, Math.min(byteCount, bytesLeft));
            if (read == -1) return -1;
            bytesLeft -= read;
            return read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        return source.timeout();
    }

    /**
     * Does nothing, so the underlying source stays open.
     */
    @Override
    public final void close() {
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
