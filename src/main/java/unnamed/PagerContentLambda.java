/*
 * A composable lambda taking (modifier, composer, changed) that draws Widgets.box with
 * onPageSelected under the given modifier. When shouldExecute returns false, it calls
 * skipToGroupEnd instead.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The paged browse frame's content (ScreenPager): the selected page, laid out where BrowseContent puts it. */
public final class PagerContentLambda implements Function3<Object, Object, Object, Object> {
    public final BiCallback onPageSelected;

    public PagerContentLambda(BiCallback onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

    @Override
    public final Object invoke(Object modifier, Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int changed = (Integer) changedValue;
        // When bits 2 and 4 are both clear, the modifier's state is unknown, so the composer is
        // asked: 4 means it changed and 2 means it did not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(modifier) ? 4 : 2;
        }
        // Masking with 19 keeps bits 1, 2 and 16, and the test is false only when that gives
        // exactly 18, so changed values of 2 or 20 give true. changed & 14 then passes bits 2, 4
        // and 8 on to Widgets.box, dropping bit 1.
        if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
            Widgets.box((Modifier) modifier, onPageSelected, composer, changed & 14);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
