package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Composes the player screen (PlayerUi.PlayerScreen) again with the same arguments. */
public final class PlayerScreenRestart implements Function2<Object, Object, Object> {
    public final PlayerProvider playerProvider;
    public final String mediaCookie;
    public final Channel currentSong;
    public final WindowInfo windowInfo;
    public final Function0 onBack;
    public final Function1 onPlaybackError;
    public final Function1 onQualityDetected;
    public final Function1 onSearchRequested;
    public final boolean supportChaptersOnMobile;
    public final ScreenLayoutState cardState;
    public final GuideSource searchState;
    public final ListSlot repairHint;
    public final GuideSlot repairSheet;
    public final int changed;
    public final int changed1;

    public PlayerScreenRestart(PlayerProvider playerProvider, String mediaCookie, Channel currentSong, WindowInfo windowInfo, Function0 onBack, Function1 onPlaybackError, Function1 onQualityDetected, Function1 onSearchRequested, boolean supportChaptersOnMobile, ScreenLayoutState cardState, GuideSource searchState, ListSlot repairHint, GuideSlot repairSheet, int changed, int changed1) {
        this.playerProvider = playerProvider;
        this.mediaCookie = mediaCookie;
        this.currentSong = currentSong;
        this.windowInfo = windowInfo;
        this.onBack = onBack;
        this.onPlaybackError = onPlaybackError;
        this.onQualityDetected = onQualityDetected;
        this.onSearchRequested = onSearchRequested;
        this.supportChaptersOnMobile = supportChaptersOnMobile;
        this.cardState = cardState;
        this.searchState = searchState;
        this.repairHint = repairHint;
        this.repairSheet = repairSheet;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        PlayerUi.PlayerScreen(this.playerProvider, this.mediaCookie, this.currentSong, this.windowInfo, this.onBack, this.onPlaybackError, this.onQualityDetected, this.onSearchRequested, this.supportChaptersOnMobile, this.cardState, this.searchState, this.repairHint, this.repairSheet, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
