/*
 * Pairs a playlist's index and source with a map from its URIs to their owners, and that map
 * starts empty.
 */
package unnamed;

import java.util.HashMap;

/** One playlist of the registry: its index, its source and the pathways that own each of its URIs. */
public final class UriRegistration {
    public final int index;
    public final SteeringSource state;
    public final HashMap owners = new HashMap();

    public UriRegistration(int index, SteeringSource state) {
        this.index = index;
        this.state = state;
    }
}
