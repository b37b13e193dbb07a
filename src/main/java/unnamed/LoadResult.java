package unnamed;

/**
 * The outcome of a load, handed to each LoadListener callback.
 */
public interface LoadResult {
}
