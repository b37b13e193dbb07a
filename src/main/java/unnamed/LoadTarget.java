package unnamed;

/**
 * What a SourceLoader's load hands its result to.
 */
public interface LoadTarget {
}
