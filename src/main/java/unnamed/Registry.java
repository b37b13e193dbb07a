/*
 * byUri is a raw HashMap, created empty with each Registry; the final field is never reassigned,
 * but its contents can change.
 */
package unnamed;

import java.util.HashMap;

/** The playlists known by URI. */
public final class Registry {
    public final HashMap byUri = new HashMap();
}
