/*
 * Callbacks for a load's start, success and error, each given the LoadResult.
 */
package unnamed;

public interface LoadListener {
    void onError(final LoadResult result);

    void onStart(final LoadResult result);

    void onSuccess(final LoadResult result);
}
