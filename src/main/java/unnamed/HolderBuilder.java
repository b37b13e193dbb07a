/*
 * A mutable holder of one Uri, with no logic.
 */
package unnamed;

import android.net.Uri;

/** Builds a UriHolder: the uri it is built with. */
public final class HolderBuilder {
    public Uri uri;
}
