/*
 * A value key built from an index, an offset, a uri and two lists. equals and hashCode both cover
 * all five fields, so equal keys land in the same hash bucket.
 */
package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

/**
 * Identifies a source by index, offset, uri and the two ImmutableList values built from the items passed in.
 */
public final class SourceKey {
    public final ImmutableList endValue;
    public final int index;
    public final long offset;
    public final ImmutableList startValue;
    public final Uri uri;

    public SourceKey(int index, long offset, Uri uri, List startItems, List endItems) {
        this.index = index;
        this.offset = offset;
        this.uri = uri;
        // ImmutableList.copyOf snapshots the lists, so later changes to the lists passed in do not
        // alter the key. A null list or a null element throws NullPointerException.
        this.startValue = ImmutableList.copyOf(startItems);
        this.endValue = ImmutableList.copyOf(endItems);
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
        return this.index == other.index && this.offset == other.offset && Objects.equals(this.uri, other.uri) && Objects.equals(this.startValue, other.startValue) && Objects.equals(this.endValue, other.endValue);
    }

    @Override // java.lang.Object
    public int hashCode() {
        Object[] objArr = new Object[5];
        objArr[0] = Integer.valueOf(this.index);
        objArr[1] = Long.valueOf(this.offset);
        ImmutableList startValue = this.startValue;
        ImmutableList endValue = this.endValue;
        objArr[2] = this.uri;
        objArr[3] = startValue;
        objArr[4] = endValue;
        // Objects.hash over the same five fields keeps hashCode consistent with equals.
        return Objects.hash(objArr);
    }
}
