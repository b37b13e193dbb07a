package unnamed;

/** A handler that does nothing, shared through Singletons. */
public final class NoopHandler {
}
