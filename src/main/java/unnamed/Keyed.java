package unnamed;

/**
 * A value that a KeyWrapper stands for by its key.
 */
public interface Keyed {
}
