/*
 * Reports, as a boxed Boolean for Kotlin's function interface, whether a lazy list has moved off
 * its top.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

/** Reads of the dashboard list's scroll state, selected by kind. Only kind 0 is built: whether the list is scrolled away from its top. */
public final class ScrollLambda implements Function0 {
    public final LazyListState scrollState;
    public final byte kind;

    public ScrollLambda(LazyListState scrollState, byte kind) {
        this.scrollState = scrollState;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // True once the first visible item is past index 0, or once item 0 is scrolled by even one
        // pixel.
        return scrollState.getFirstVisibleItemIndex() > 0 || scrollState.getFirstVisibleItemScrollOffset() > 0;
    }
}
