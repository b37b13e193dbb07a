/*
 * Turns the dashboard list's scroll position into a 0-to-1 value for the home hero, reading the
 * current section through a Compose State.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

/**
 * The home hero's lift, selected by kind. Only kind 14 is built: from 0 at the list's top to 1 once
 * the first item has scrolled 600 px away; other sections than HOME show no hero, so 1.
 */
public final class ScrollLambda2 implements Function0 {
    public final LazyListState scrollState;
    public final State state;
    public final byte kind;

    public ScrollLambda2(LazyListState scrollState, State state, byte kind) {
        this.scrollState = scrollState;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // A section other than HOME, or any scroll past item 0, fixes the result at 1.
        if (((SectionState) state.getValue()).section != Section.HOME || scrollState.getFirstVisibleItemIndex() > 0) {
            return 1.0F;
        }
        // Float division, then clamped. Example: an offset of 300 px gives 0.5, and 900 px gives
        // 1.5, clamped to 1.
        return Math.min(1.0F, scrollState.getFirstVisibleItemScrollOffset() / 600.0F);
    }
}
