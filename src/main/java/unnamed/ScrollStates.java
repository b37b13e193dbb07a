/*
 * Wraps rememberLazyListState so callers get a list state at index 0 and offset 0, with their
 * composer and masks passed straight through.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;

/** A lazy list's remembered scroll state (rememberLazyListState), started at the top; defaults marks the arguments left out. */
public final class ScrollStates {
    private ScrollStates() {
    }

    public static LazyListState remember(int changed, androidx.compose.runtime.Composer composer, int defaults) {
        return LazyListStateKt.rememberLazyListState(0, 0, composer, changed, defaults);
    }
}
