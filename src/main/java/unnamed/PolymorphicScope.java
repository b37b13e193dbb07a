/*
 * Anything that can give a text description of itself through describe.
 */
package unnamed;

/** A polymorphic serializer's scope, described by its base class. */
public interface PolymorphicScope {
    String describe();
}
