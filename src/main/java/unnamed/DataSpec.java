/*
 * Describes one read of a resource: its URI, an HTTP method code, an optional body and headers,
 * and the byte range set by position and length, where length -1 means unbounded. The constructor
 * validates and normalizes these values. buildUpon copies them into a mutable Builder, and
 * subrange derives a spec that starts further in. Loading the class registers the datasource
 * module with MediaLibraryInfo.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.util.Assertions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataSpec {
    public final Uri uri;
    public final byte httpMethod;
    public final byte[] httpBody;
    public final Map httpRequestHeaders;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    static {
        MediaLibraryInfo.registerModule("media3.datasource");
    }

    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, Map httpRequestHeaders, long position, long length, String key, int flags) {
        Assertions.checkArgument(position >= 0);
        Assertions.checkArgument(position >= 0);
        // Length must be positive or -1; zero and other negative values are rejected.
        boolean valid = length > 0 || length == -1;
        Assertions.checkArgument(valid);
        // Throws NullPointerException on a null uri before any field is assigned.
        uri.getClass();
        this.uri = uri;
        this.httpMethod = (byte) httpMethod;
        // An empty body is stored as null, so a null check alone tells whether a body exists.
        this.httpBody = (httpBody == null || httpBody.length == 0) ? null : httpBody;
        // Headers are copied and wrapped read-only, so later changes to the caller's map do not
        // show here; a null map throws in the HashMap copy.
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap(httpRequestHeaders));
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    public static String httpMethodName(int httpMethod) {
        switch (httpMethod) {
            case 1: return "GET";
            case 2: return "POST";
            case 3: return "HEAD";
            default: throw new IllegalStateException();
        }
    }

    public final Builder buildUpon() {
        Builder builder = new Builder();
        builder.uri = this.uri;
        builder.httpMethod = this.httpMethod;
        builder.httpRequestBody = this.httpBody;
        builder.httpRequestHeaders = this.httpRequestHeaders;
        builder.position = this.position;
        builder.length = this.length;
        builder.key = this.key;
        builder.flags = this.flags;
        return builder;
    }

    public final DataSpec subrange(long offset) {
        // With length 100 and offset 30 the remainder is 70; an unbounded length stays -1.
        long remainingLength = (this.length != -1L) ? this.length - offset : -1L;
        // Offset 0 leaves the range as it is, so this instance is returned instead of a copy.
        if (offset == 0L && this.length == remainingLength) {
            return this;
        }
        long newPosition = this.position + offset;
        String key1 = this.key;
        int flags1 = this.flags;
        return new DataSpec(this.uri, this.httpMethod, this.httpBody, this.httpRequestHeaders, newPosition, remainingLength, key1, flags1);
    }

    @Override
    public final String toString() {
        // Yields DataSpec[METHOD uri, position, length, key, flags]; the method name comes from
        // httpMethodName, which throws for codes other than 1 to 3.
        StringBuilder sb = new StringBuilder()
                .append("DataSpec[")
                .append(httpMethodName(this.httpMethod))
                .append(" ")
                .append(this.uri)
                .append(", ")
                .append(this.position)
                .append(", ")
                .append(this.length)
                .append(", ")
                .append(this.key)
                .append(", ");
        return sb.append(this.flags).append("]").toString();
    }

    /** The fields of a DataSpec to be built, as buildUpon copies them. */
    public static final class Builder {
        public Uri uri;
        public int httpMethod;
        public byte[] httpRequestBody;
        public Map httpRequestHeaders;
        public long position;
        public long length;
        public String key;
        public int flags;
    }
}
