/*
 * All four fields are public and mutable, so callers update them directly; getApiLevel only
 * returns apiLevel.
 */
package unnamed;

import androidx.media3.common.Player;

/** A controller's view of a remote session: its binder handle, the session's interface level and the state it last reported. */
public final class RemoteTarget {
    public Object handle;
    public int apiLevel;
    public int state;
    public Player player;

    public final int getApiLevel() {
        return apiLevel;
    }
}
