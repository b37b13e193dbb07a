/*
 * Serves as a one-argument callback: invoke ignores its argument, calls openSettings on the held
 * actions and answers Unit.
 */
package unnamed;

import kotlin.Unit;

/** The channel list's header actions, selected by kind. Only kind 15 is built: the trailing action opens the settings. */
public final class ShowLambda2 implements Analytics {
    public final SettingsActions actions;
    public final byte kind;

    public ShowLambda2(SettingsActions actions, byte kind) {
        this.actions = actions;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object tab) {
        actions.openSettings();
        return Unit.INSTANCE;
    }
}
