package unnamed;

/** The codec used when no other applies, shared through Singletons. */
public final class FallbackCodec {
}
