/*
 * Adapts ChannelListScreen.insetsFrame to a composable function of content, composer and change
 * flags. It works out whether content changed, runs or skips the frame, and hands content's flags
 * on.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The channel list's frame, selected by kind. Only kind 3 is built: the content kept clear of the system bars. */
public final class WrapperLambda implements Function3<Object, Object, Object, Object> {
    public final InsetsPadding insets;
    public final byte kind;

    public WrapperLambda(InsetsPadding insets, byte kind) {
        this.insets = insets;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object content, Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int changed = (Integer) changedValue;
        // When both bits 2 and 4 are clear, content's change is unknown, so the composer's
        // instance check decides: 4 for a new instance, 2 for the same one.
        if ((changed & 6) == 0) {
            changed |= composer.changedInstance(content) ? 4 : 2;
        }
        if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
            // Shifting moves content's bits into the second argument's slot: changed 2 becomes 16.
            ChannelListScreen.insetsFrame(insets, (Function2) content, composer, (changed << 3) & 0x70);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
