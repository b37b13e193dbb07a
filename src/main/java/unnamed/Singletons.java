/*
 * Creates one shared NoopHandler and one FallbackCodec when the class loads.
 */
package unnamed;

public abstract class Singletons {
    public static final NoopHandler noopHandler = new NoopHandler();
    public static final FallbackCodec fallbackCodec = new FallbackCodec();
}
