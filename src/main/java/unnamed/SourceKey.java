package unnamed;

import android.net.Uri;

import java.util.Objects;

/**
 * Identifies a source by index, offset, uri and the two ly1 values built from the items passed in.
 */
public final class SourceKey {
    public final ly1 endValue;
    public final int index;
    public final long offset;
    public final ly1 startValue;
    public final Uri uri;

    public SourceKey(int index, long offset, Uri uri, h74 startItems, h74 endItems) {
        this.index = index;
        this.offset = offset;
        this.uri = uri;
        this.startValue = ly1.k(startItems);
        this.endValue = ly1.k(endItems);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SourceKey)) {
            return false;
        }
        SourceKey other = (SourceKey) o;
        // Equality compares all five fields, and hashCode hashes the same five, so they must
        // change together.
        return this.index == other.index && this.offset == other.offset && Objects.equals(this.uri, other.uri) && Objects.equals(this.startValue, other.startValue) && Objects.equals(this.endValue, other.endValue);
    }

    @Override // java.lang.Object
    public int hashCode() {
        Object[] objArr = new Object[5];
        objArr[0] = Integer.valueOf(this.index);
        objArr[1] = Long.valueOf(this.offset);
        ly1 startValue = this.startValue;
        ly1 endValue = this.endValue;
        objArr[2] = this.uri;
        objArr[3] = startValue;
        objArr[4] = endValue;
        return Objects.hash(objArr);
    }
}
