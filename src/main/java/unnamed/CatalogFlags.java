/*
 * Two flags fixed at construction, read to decide whether the Films and Series tabs appear.
 */
package unnamed;

/** Which catalogues the provider has beside its channels: the Films and Series tabs are offered only for these. */
public class CatalogFlags {
    public final boolean hasFilms;
    public final boolean hasSeries;

    public CatalogFlags(boolean hasFilms, boolean hasSeries) {
        this.hasFilms = hasFilms;
        this.hasSeries = hasSeries;
    }
}
