/*
 * The name set starts with the constructor's name. Because it is a HashSet, adding a name that is
 * already present leaves the set unchanged. index and uri stay fixed.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;

/** A playlist URI and the names of the pathways that serve it. */
public final class OwnerEntry {
    public final int index;
    public final Uri uri;
    public final HashSet names = new HashSet();

    public OwnerEntry(int index, Uri uri, String name) {
        this.index = index;
        this.uri = uri;
        names.add(name);
    }
}
