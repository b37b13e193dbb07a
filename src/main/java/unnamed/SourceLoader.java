/*
 * Has the shape a Kotlin suspend function takes when seen from Java: the continuation last and
 * Object returned.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A suspending load (title, subtitle, address and a cached value are its locals); the caller
 * passes its continuation.
 */
public interface SourceLoader {
    Object load(Continuation continuation);
}
