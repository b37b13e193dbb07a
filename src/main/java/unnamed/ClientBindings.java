package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The connections of a media browser service, by the binder of each client. */
public final class ClientBindings {
    /**
     * A raw, unsynchronized HashMap, created empty and filled and read directly by callers.
     */
    public final Map registry = new HashMap();
}
