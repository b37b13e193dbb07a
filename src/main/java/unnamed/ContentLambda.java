/*
 * A composable lambda with one Modifier parameter that draws its content inside Widgets.box.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The browse frames' content slots, selected by kind. Only kind 1 is built: the guide screen's
 * content (BrowseScreen), laid out in the place and size that BrowseContent gives it.
 */
public final class ContentLambda implements Function3<Object, Object, Object, Object> {
    public final ComposableLambda content;
    public final byte kind;

    public ContentLambda(ComposableLambda content, byte kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object modifier, Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int changed = (Integer) changedValue;
        // Bits with mask 6 carry the modifier's change state. When the caller left them 0 the
        // composer is asked: 4 means changed, 2 means unchanged.
        if ((changed & 6) == 0) {
            changed |= composer.changed(modifier) ? 4 : 2;
        }
        // Worked case: changed 0 with an unchanged modifier becomes 2, and 2 & 19 = 2, not 18, so
        // the box is drawn. Skipping is possible only when changed & 19 is exactly 18.
        if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
            // Only the modifier's bits (mask 14) are handed on.
            Widgets.box((Modifier) modifier, content, composer, changed & 14);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
