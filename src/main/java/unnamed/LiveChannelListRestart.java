package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** The channel list screen's composables, selected by kind. Only kind 0 is built: it restarts the screen (AppUtils.SettingsScreen). */
public final class SettingsLambda implements BiFunction {
    public final StopListRepository stopList;
    public final ChannelTab tab;
    public final Analytics2 screen;
    public final SettingsActions actions;
    public final int changed;
    public final byte kind;

    public SettingsLambda(StopListRepository stopList, ChannelTab tab, Analytics2 screen, SettingsActions actions, int changed, byte kind) {
        this.stopList = stopList;
        this.tab = tab;
        this.screen = screen;
        this.actions = actions;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        AppUtils.SettingsScreen(stopList, tab, screen, actions, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
