package unnamed;

public interface Transformer extends n42 {
    /**
     * Receives the caller's continuation and returns its result as Object.
     */
    Object transform(vj0 continuation);
}
