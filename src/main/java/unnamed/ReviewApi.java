/*
 * Holds only the client given at construction, in a final field; it declares no calls of its own.
 */
package unnamed;

// Review calls of the app backend.
public final class ReviewApi {
    public final ApiClient api;

    public ReviewApi(ApiClient api) {
        this.api = api;
    }
}
