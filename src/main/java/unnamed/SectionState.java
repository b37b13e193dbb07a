/*
 * Holds the final fields that browse screens read. They are set once through a protected
 * constructor by a subclass, with Features nested as a holder for one flag.
 */
package unnamed;

import java.util.List;

/**
 * What the browse screens read of the browse view model's state (BrowseViewModel.uiState; the
 * playlist status panel's PlaylistState): the section shown, its items, which catalogues the
 * provider has, the features on, the load's failure (a code for the explanation, a message, a
 * reference to quote) and whether it is loading. The view model's state class extends it and
 * hands its values up.
 */
public abstract class SectionState {
    public final Section section;
    /**
     * A raw List of mixed entries. Readers pick out what they need; the dashboard, for example,
     * keeps only its Rail entries.
     */
    public final List items;
    public final CatalogFlags catalog;
    public final Features features;
    public final String errorCode;
    public final String errorMessage;
    public final String errorReference;
    public final boolean loading;

    /**
     * Protected, so only subclasses create instances. All fields are final, so a changed state
     * means a new object.
     */
    protected SectionState(Section section, List items, CatalogFlags catalog, Features features, String errorCode, String errorMessage, String errorReference, boolean loading) {
        this.section = section;
        this.items = items;
        this.catalog = catalog;
        this.features = features;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorReference = errorReference;
        this.loading = loading;
    }

    /** The screen's optional parts; enabled lets the home dashboard show its notices (the data-saver one). */
    public static class Features {
        public final boolean enabled;

        public Features(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
