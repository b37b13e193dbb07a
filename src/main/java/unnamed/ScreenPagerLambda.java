/*
 * Keeps every argument of one AppUtils.ScreenPager call so that Compose can replay it when the
 * pager's scope recomposes. invoke takes the composer as its first argument and ignores the
 * second, passing on the stored changed flags instead.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts the paged browse frame (AppUtils.ScreenPager) with the arguments it was called with. */
public final class ScreenPagerLambda implements BiFunction {
    public final DataRepository repo;
    public final BrowseLayout screen;
    public final BrowseSection page;
    public final Callback onYes;
    public final Callback onPlay;
    public final Callback onGuide;
    public final BiCallback onPageSelected;
    public final int changed;

    public ScreenPagerLambda(DataRepository repo, BrowseLayout screen, BrowseSection page, Callback onYes, Callback onPlay, Callback onGuide, BiCallback onPageSelected, int changed) {
        this.repo = repo;
        this.screen = screen;
        this.page = page;
        this.onYes = onYes;
        this.onPlay = onPlay;
        this.onGuide = onGuide;
        this.onPageSelected = onPageSelected;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // this.changed is the stored value, not the invoke parameter of the same name; setting its
        // low bit forces the replayed pager to run rather than skip.
        AppUtils.ScreenPager(repo, screen, page, onYes, onPlay, onGuide, onPageSelected, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
