/*
 * Keys a steered playlist entry by its Format and keeps one map of its URIs by pathway, created
 * empty with each instance.
 */
package unnamed;

import androidx.media3.common.Format;

import java.util.HashMap;

/** A variant or rendition of a steered playlist: its format and its URI on each pathway. */
public final class SteeringSource {
    public final Format key;
    public final HashMap uris = new HashMap();

    public SteeringSource(Format key) {
        this.key = key;
    }
}
