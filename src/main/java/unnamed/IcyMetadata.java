/*
 * Carries one ICY metadata block: the raw bytes plus an optional title and url.
 * populateMediaMetadata copies only a non-null title into the builder, and the url is used only in
 * toString.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

import java.util.Arrays;

public final class IcyMetadata implements Metadata.Entry {
    public final byte[] rawMetadata;
    public final String title;
    public final String url;

    public IcyMetadata(String title, String url, byte[] rawMetadata) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder metadataBuilder) {
        String title = this.title;
        if (title != null) {
            metadataBuilder.setTitle(title);
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality and hashCode look only at the contents of rawMetadata, so two entries with the
        // same bytes match even when their title or url differ.
        return o != null && IcyMetadata.class == o.getClass() && Arrays.equals(this.rawMetadata, ((IcyMetadata) o).rawMetadata);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(this.rawMetadata);
    }

    @Override // java.lang.Object
    public String toString() {
        // This reads rawMetadata.length, so toString needs non-null raw bytes.
        StringBuilder builder = new StringBuilder("ICY: title=\"").append(this.title).append("\", url=\"").append(this.url).append("\", rawMetadata.length=\"");
        builder.append(this.rawMetadata.length);
        builder.append("\"");
        return builder.toString();
    }
}
