/*
 * A no-argument action that also accepts errors and treats them as a plain call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** An action without arguments, as the screens hand them to buttons and effects. */
public interface Callback extends Function0, BaseCallback, vi1 {
    /** An error handed to the callback: it runs as for any other outcome. */
    default void onError(Throwable error) {
        // The error itself is dropped; only the action runs.
        invoke();
    }
}
