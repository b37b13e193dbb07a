/*
 * Holds an HTTP/1 response body's source and the trailers it ended with; trailers stays null until
 * it is assigned, and the shared TRUNCATED headers mark a body closed early.
 */
package unnamed;

import okhttp3.Headers;
import okio.BufferedSource;

/**
 * One HTTP/1 response body read from its connection: the source it is read from and the
 * trailers it ended with (TRUNCATED when it was closed before its end).
 */
public final class StreamCodec {
    public static final Headers TRUNCATED = Headers.of("OkHttp-Response-Body", "Truncated");
    public final BufferedSource source;
    public Headers trailers;

    public StreamCodec(BufferedSource source) {
        this.source = source;
    }
}
