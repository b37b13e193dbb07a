/*
 * Runs one browse action when invoked: it selects the home section whatever kind holds, and
 * returns Unit as a Kotlin function type expects.
 */
package unnamed;

/**
 * The browse screen's small actions on its view model, selected by kind. Only kind 10 is built:
 * Back away from the home section goes back to it.
 */
public final class ViewLambda implements Callback {
    public final BrowseViewModel viewModel;
    public final byte kind;

    public ViewLambda(BrowseViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        viewModel.selectSection(Section.HOME);
        return kotlin.Unit.INSTANCE;
    }
}
