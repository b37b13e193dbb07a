/*
 * invoke compares the tab with page by reference identity, so a distinct but equal BrowseSection
 * takes the other branch. kind and flag are stored but take no part in the choice.
 */
package unnamed;

import kotlin.Unit;

/**
 * The paged browse frame's tab handler (ScreenPager), given the chosen tab (a BrowseSection).
 * Only kind 3 is built: the page's own tab runs onPlayClick; another tab leaves the page through
 * onYesClick and opens its section in the view model.
 */
public final class PagerLambda implements Analytics {
    public final BrowseSection page;
    public final Callback onYesClick;
    public final BrowseViewModel viewModel;
    public final Callback onPlayClick;
    public final byte kind;
    public final boolean flag;

    public PagerLambda(BrowseSection page, Callback onYesClick, BrowseViewModel viewModel, Callback onPlayClick, byte kind, boolean flag) {
        this.page = page;
        this.onYesClick = onYesClick;
        this.viewModel = viewModel;
        this.onPlayClick = onPlayClick;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object tab) {
        if (tab == page) {
            onPlayClick.invoke();
        } else {
            // onYesClick runs before the view model switches section, so its effects come first.
            onYesClick.invoke();
            // A tab that is not a BrowseSection fails this cast with ClassCastException, after
            // onYesClick has already run.
            viewModel.selectSection(((BrowseSection) tab).section);
        }
        return Unit.INSTANCE;
    }
}
