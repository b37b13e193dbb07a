package unnamed;

/**
 * The key that a KeyWrapper compares and hashes by.
 */
public interface KeySource {
}
