/*
 * Builds one shared ContextValue around Dispatchers.Main.immediate once, when the class loads, and
 * every caller reuses that same instance.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;

/** The main dispatcher's immediate form, as a context. */
public final class MainLoader {
    public static final MainLoader instance = new MainLoader();
    public final ContextValue immediate = new ContextValue.Of(Dispatchers.getMain().getImmediate());

    private MainLoader() {
    }
}
