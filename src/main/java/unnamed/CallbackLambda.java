/*
 * Turns a tab click into a section change on the BrowseViewModel. The first constructor serves the
 * dashboard and keeps the SettingsActions. The second serves the guide and keeps a
 * background-click callback. The kind decides whether that callback runs before the section
 * changes.
 */
package unnamed;

import kotlin.Unit;

/**
 * The browse screens' tab handlers, given the chosen tab (a BrowseSection), selected by kind:
 * kind 10 (the dashboard) opens the tab's section in the view model; kind 11 (the guide screen)
 * first leaves the guide through its onBackgroundClick, then opens the section the same way.
 */
public final class CallbackLambda implements Analytics {
    public final BrowseViewModel viewModel;
    public final SettingsActions actions;
    public final Callback onBackgroundClick;
    public final byte kind;

    public CallbackLambda(BrowseViewModel viewModel, SettingsActions actions, byte kind) {
        this.viewModel = viewModel;
        this.actions = actions;
        this.onBackgroundClick = null;
        this.kind = kind;
    }

    public CallbackLambda(Callback onBackgroundClick, BrowseViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.actions = null;
        this.onBackgroundClick = onBackgroundClick;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object tab) {
        // Kind 11 needs the second constructor; the first leaves onBackgroundClick null, so
        // calling it with kind 11 would throw a NullPointerException.
        if (kind == 11) {
            // Runs before selectSection, so the guide is left first and the section then opens on
            // the screen below.
            onBackgroundClick.invoke();
        }
        // The argument must be a BrowseSection; any other type throws a ClassCastException.
        viewModel.selectSection(((BrowseSection) tab).section);
        return Unit.INSTANCE;
    }
}
