/*
 * Dispatchers.getMain() is read once, when the class is first initialised, and kept in main.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;

/** The main dispatcher; reading it fails where the platform has none. */
public final class CoroutineDispatchers {
    public static final DispatcherHolder main = new DispatcherHolder(Dispatchers.getMain());

    private CoroutineDispatchers() {
    }
}
