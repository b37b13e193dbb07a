/*
 * Wraps the Uri taken from a HolderBuilder. Equality and hashing depend on that Uri alone.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.util.Util;

public final class UriHolder {
    public static final String INDEX_KEY;
    public final Uri uri;

    static {
        String device = Util.DEVICE;
        // Base-36 form of 0, which is "0".
        INDEX_KEY = Integer.toString(0, 36);
    }

    public UriHolder(HolderBuilder builder) {
        // The builder's uri is cast here, so anything other than a Uri throws ClassCastException.
        this.uri = (Uri) builder.uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UriHolder) {
            UriHolder uriBundle = (UriHolder) obj;
            return this.uri.equals(uriBundle.uri);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Holders with equal uris get equal hashes, which keeps hashCode consistent with equals.
        return this.uri.hashCode() * 31;
    }
}
