/*
 * A composable lambda that composes the channel list's picker from the focused-item state when the
 * composer asks for a run, and otherwise skips the group.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

/** The channel list's picker, selected by kind. Only kind 4 is built: the channel watched last (the focused item), when there is one. */
public final class PickerLambda implements BiFunction {
    public final MutableState focusedItem;
    public final SettingsActions actions;
    public final byte kind;

    public PickerLambda(MutableState focusedItem, SettingsActions actions, byte kind) {
        this.focusedItem = focusedItem;
        this.actions = actions;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int changed = (Integer) changedValue;
        // (changed & 3) != 2 is false only when bit 1 is set and bit 0 is clear: changed 2 gives
        // false and lets the composer skip, while changed 3 gives true.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ChannelListScreen.picker(focusedItem, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
